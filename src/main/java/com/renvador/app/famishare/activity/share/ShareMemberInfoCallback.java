/*
 * Parses a FamiMember from the reply and fills the by-member screen's header. AvatarLoader draws
 * the avatar into the header views from the member's mobile, head text and avatar, then the
 * nickname and signature texts are set.
 */
package com.renvador.app.famishare.activity.share;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.AvatarLoader;
import com.renvador.app.util.GsonHolder;

import org.json.JSONException;

class ShareMemberInfoCallback extends ApiRequest {

	final FamiShareByMemberActivity activity;
	ShareMemberInfoCallback(FamiShareByMemberActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onError(int taskid, int statusCode, String response) {
		// Errors go only to the base ApiRequest handling, and the header keeps its current
		// content.
		super.onError(taskid, statusCode, response);
	}

	@Override
	public void onSuccess(String response) throws JSONException {
		super.onSuccess(response);

		final FamiMember member = GsonHolder.getGson().fromJson(response,
				FamiMember.class);
		
		// 头像
		AvatarLoader.showAvatar(member.getMobile(), member.getHeadText(),
				member.getAvatar(), activity.headBgLayout, activity.headNameText,
				activity.avatarImage);

		activity.nicknameText.setText(member.getNickname());
		activity.signText.setText(member.getSignature());
	}
}

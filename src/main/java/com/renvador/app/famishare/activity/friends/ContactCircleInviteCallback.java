package com.renvador.app.famishare.activity.friends;

import com.renvador.app.bean.FamiCircle;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;

import org.json.JSONException;

/**
 * The new circle for the chosen contacts. keys[0] holds the other chosen fids (empty for none) and
 * keys[1] the contacts; those circles are invited next, whether or not the creation worked.
 */
class ContactCircleInviteCallback extends ApiRequest {
	final FamiFriendInvitateFromContactsActivity activity;

	ContactCircleInviteCallback(FamiFriendInvitateFromContactsActivity activity, String[] keys) {
		super(keys);
		this.activity = activity;
	}

	@Override
	public void onError(int i, int e, String message) {
		super.onError(i, e, message);
		if (!TextUtil.isEmpty(getKeys()[0])) {
			activity.sendInvite(getKeys()[0], getKeys()[1]);
		}
		ToastUtil.showText(activity, "新亲友圈创建失败");
	}

	@Override
	public void onSuccess(String t) throws JSONException {
		super.onSuccess(t);
		FamiCircle circle = GsonHolder.getGson().fromJson(t, FamiCircle.class);
		FamiMember member = activity.getCurrentMember();
		member.getFid_list().add(circle.getFid());
		AppPrefs.setUser(activity, member);
		if (!TextUtil.isEmpty(getKeys()[0])) {
			activity.sendInvite(getKeys()[0], getKeys()[1]);
		} else {
			ToastUtil.showText(activity, "邀请成功");
			activity.sendRefreshCircles();
			activity.sendRefreshMembers();
		}
	}
}

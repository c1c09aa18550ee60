/*
 * Handles the family list fetched for a new account: if the user already has at least one family
 * circle, registration closes and the main screen opens; otherwise a circle is created for them
 * and JoinCircleCallback takes over.
 */
package com.renvador.app.famishare.activity.register.firstlogin;

import android.content.Intent;

import com.renvador.app.bean.FamiCircle;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

import java.util.ArrayList;

class ProfileSaveCallback extends ApiRequest {
	final RegisterFirstLoginInputInfoActivity activity;
	private final String uid;
	private final String nickname;

	ProfileSaveCallback(RegisterFirstLoginInputInfoActivity activity, LoadingDialog loadingDialog, String uid, String nickname) {
		super(loadingDialog);
		this.activity = activity;
		this.uid = uid;
		this.nickname = nickname;
	}

	@Override
	public void onError(int netStatus, int errcode, String message) {
		super.onError(netStatus, errcode, message);
		// Falls back to a fixed failure text when the server gives no message.
		ToastUtil.showText(activity, TextUtil.isEmpty(message) ? "设置失败,请重试" : message);
	}

	@Override
	public void onSuccess(String obj) {
		// Gson returns null for an empty body, hence the null check below.
		ArrayList<FamiCircle> familyList = GsonHolder.getGson().
				fromJson(obj, new FamiCircleListToken(this).getType());

		if (null != familyList && familyList.size() > 0 && 0 < familyList.size()) {
			activity.viewHelper.dismiss();
			ToastUtil.showText(activity, "完成");
			activity.sendBroadcast(new Intent("com.renvador.app.famishare.finishall"));
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);

		} else {// 没有获取家庭列表
			ArrayList<Object> familyMember = new ArrayList<Object>();
			// The new circle starts with no members, serialized as the JSON array [], and is named
			// from the nickname plus a fixed suffix.
			FamiApi.createFamily(uid,
					GsonHolder.getGson().toJson(familyMember), nickname
							+ "的亲友圈",
					new JoinCircleCallback(this,
							activity.viewHelper, uid,nickname));
		}
	}
}

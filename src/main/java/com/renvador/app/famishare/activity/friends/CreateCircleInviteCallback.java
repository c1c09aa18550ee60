package com.renvador.app.famishare.activity.friends;

import com.renvador.app.bean.FamiCircle;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;

/**
 * The new circle, created with the invitee in it: its fid joins the user's list, the caches are
 * refreshed and the screen closes.
 */
class CreateCircleInviteCallback extends ApiRequest {
	final FamiCircleSelectOrNewActivity activity;

	CreateCircleInviteCallback(FamiCircleSelectOrNewActivity activity, LoadingDialog loadingDialog) {
		super(loadingDialog);
		this.activity = activity;
	}

	@Override
	public void onError(int i, int e, String message) {
		super.onError(i, e, message);
		ToastUtil.showText(activity, "新亲友圈创建失败");
	}

	@Override
	public void onSuccess(String t) throws JSONException {
		super.onSuccess(t);
		FamiCircle circle = GsonHolder.getGson().fromJson(t, FamiCircle.class);
		FamiMember member = activity.getCurrentMember();
		member.getFid_list().add(circle.getFid());
		AppPrefs.setUser(activity, member);
		ToastUtil.showText(activity, "邀请成功");
		activity.sendRefreshCircles();
		activity.sendRefreshMembers();
		activity.finish();
	}
}

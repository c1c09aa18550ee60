/*
 * Handles the server reply to a circle avatar change: on failure it runs the base error handling
 * and then shows a failure toast, and on success it runs the base handling and then asks the
 * settings screen to refresh circles.
 */
package com.renvador.app.famishare.activity.fami;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.ToastUtil;

import org.json.JSONException;

class AvatarUpdateCallback extends ApiRequest {

	private final FamiSettingsActivity activity;

	AvatarUpdateCallback(FamiSettingsActivity famiSettingsActivity) {
		activity=famiSettingsActivity;
	}

	@Override
	public void onError(int flag, int statusCode, String message) {
		super.onError(flag, statusCode, message);

		ToastUtil.showText(activity, "亲友圈头像修改失败");

	}

	@Override
	public void onSuccess(String content) throws JSONException {
		super.onSuccess(content);

		activity.sendRefreshCircles();
	}
}

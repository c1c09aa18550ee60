/*
 * Handles the reply to the code check from BindPhoneInputCodeActivity. An error toasts the server
 * message only when it is non-empty. Success logs the current user out through LogoutHelper.
 */
package com.renvador.app.famishare.activity.setting;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.LogoutHelper;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;

class BindPhoneCodeCallback extends ApiRequest {
	final BindPhoneInputCodeActivity activity; // 绑定手机-输入验证码
	
	BindPhoneCodeCallback(BindPhoneInputCodeActivity activity,
			LoadingDialog loadingDialog) {
		super(loadingDialog);
		this.activity = activity;
	}

	@Override
	public void onError(int error, int message_code, String msg) {
		super.onError(error, message_code, msg);
		if (!TextUtil.isEmpty(msg)) {
			ToastUtil.showText(activity, msg);
		}
	}

	@Override
	public void onSuccess(String responseStr) throws JSONException {
		super.onSuccess(responseStr);
		// Logout runs with an empty reason string, unlike the settings logout, which passes one.
		LogoutHelper.logout(activity, "", "0");// 关闭当前用户的登录
	}
}

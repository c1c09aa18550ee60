/*
 * Result of a resend request from the code screen.
 */
package com.renvador.app.famishare.activity.register.firstlogin;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;

class SendCodeCallback extends ApiRequest {

	final RegisterFirstLoginInputCodeActivity activity;

	SendCodeCallback(RegisterFirstLoginInputCodeActivity activity,
			LoadingDialog loadingDialog) {
		super(loadingDialog);
		this.activity = activity;
	}

	@Override
	public void onError(int netStatus, int errcode, String message) {
		super.onError(netStatus, errcode, message);
		// On failure the label stays enabled, so the user can tap to try again; the server message
		// is shown, or a fixed fallback.
		ToastUtil.showText(this.activity, TextUtil.isEmpty(message) ? "验证码发送失败"
				: message);
	}

	@Override
	public void onSuccess(String obj) throws JSONException {
		super.onSuccess(obj);
		ToastUtil.showTextWithIcon(this.activity, "验证码已发送", true);
		// Disables the label and restarts the same 60-second timer.
		this.activity.countdownText.setEnabled(false);
		this.activity.countDownTimer.start();
	}

}

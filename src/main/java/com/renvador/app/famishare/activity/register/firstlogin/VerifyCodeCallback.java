/*
 * Result of checking the typed code: failures show a red tip, and success moves to the password
 * step.
 */
package com.renvador.app.famishare.activity.register.firstlogin;

import android.content.Intent;
import android.text.Html;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.TextUtil;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;

class VerifyCodeCallback extends ApiRequest {

	final RegisterFirstLoginInputCodeActivity activity;

	VerifyCodeCallback(RegisterFirstLoginInputCodeActivity activity, LoadingDialog loadingDialog) {
		super(loadingDialog);
		this.activity = activity;
	}

	@Override
	public void onError(int netStatus, int errcode, String message) {
		super.onError(netStatus, errcode, message);
		// The server message, or a fixed prompt when it is empty, is wrapped in a red font tag.
		this.activity.tip2Text.setText(Html.fromHtml("<font color=\"#D9292B\">" + (
				TextUtil.isEmpty(message) ?
						"验证码输入错误，请确认后重新输入" :
						message) + "</font>"));
	}

	@Override
	public void onSuccess(String obj) throws JSONException {
		super.onSuccess(obj);
		// Forwards uid and phone from the code screen and finishes it, so it leaves the back
		// stack.
		activity.startActivity(new Intent(activity, RegisterFirstLoginInputPwdActivity.class)
				.putExtra("uid",activity.uid).putExtra("phone",activity.phone));
		activity.finish();
	}

}

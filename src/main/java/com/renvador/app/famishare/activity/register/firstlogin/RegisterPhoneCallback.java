/*
 * Routes the first screen after an activation-code request. Success with a uid opens code entry;
 * error 41007 sends the user to login with the phone filled in; 41008 and 41001 fall back to a
 * registration-code request; 41013 reads a uid from the error data and skips straight to setting a
 * password.
 */
package com.renvador.app.famishare.activity.register.firstlogin;

import android.content.Intent;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.HeartBeatReporter;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.famishare.activity.LoginActivity;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterPhoneCallback extends ApiRequest {

	final RegisterFirstLoginActivity activity;

	RegisterPhoneCallback(RegisterFirstLoginActivity activity,
						  LoadingDialog loadingDialog) {
		super(loadingDialog);
		this.activity = activity;
	}

	@Override
	public void onError(int netStatus, int errcode, String message) {
		super.onError(netStatus, errcode, message);
		// 41007: 已注册
		if (errcode == 41007) {
			ToastUtil.showText(activity, "您已注册,请直接登录");
			Intent i = new Intent(activity, LoginActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.putExtra("phone", activity.phoneEdit.getText().toString());
			activity.startActivity(i);
			activity.finish();
		} else if (errcode == 41008) {
			activity.requestRegisterCode();
		}
		// Checked as a separate if, but the codes all differ, so at most one branch runs for a
		// given code.
		if (errcode == 41001) {
			activity.requestRegisterCode();
		}

		if (errcode == 41013) {
			JSONObject jsonObject;
			// The uid for 41013 comes from getDataString, not from message.
			String jsonString = getDataString();
			try {
				jsonObject = new JSONObject(jsonString);
				String uid = jsonObject.optString("uid");
				if (!TextUtil.isEmpty(uid)) {
					activity.startActivity(new Intent(activity, RegisterFirstLoginInputPwdActivity.class)
							.putExtra("phone", activity.phoneEdit.getText().toString())
							.putExtra("uid", uid));
					activity.finish();
				}
			} catch (Exception e) {
				HeartBeatReporter.reportException(e);
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onSuccess(String obj) throws JSONException {
		super.onSuccess(obj);
		JSONObject jsonObject = new JSONObject(obj);
		String uid = jsonObject.optString("uid");
		// Without a uid nothing happens and the user stays on this screen.
		if (!TextUtil.isEmpty(uid)) {

			activity.startActivity(new Intent(activity, RegisterFirstLoginInputCodeActivity.class)
					.putExtra("phone", activity.phoneEdit.getText().toString())
					.putExtra("uid", uid));
			activity.finish();
		}
	}

}

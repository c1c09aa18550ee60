/*
 * Handles the reply that fetches an invited user's information during login. On success it moves
 * to the first-login info screen, carrying the helper's uid and the typed account and password. On
 * error or a null body it shows a toast and leaves the screen.
 */
package com.renvador.app.famishare.activity;

import android.content.Intent;

import com.renvador.app.bean.FamiInvitatedUserInfo;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.famishare.activity.register.firstlogin.RegisterFirstLoginInputInfoActivity;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;

class LoginInfoCallback extends ApiRequest {

	final LoginActivity activity;

	LoginInfoCallback(LoginActivity activity, LoadingDialog loadingDialog) {
		super(loadingDialog);
		this.activity = activity;
	}

	@Override
	public void onError(int status, int errCode, String error) {
		super.onError(status, errCode, error);
		// The server's error text is shown when present, and a default message otherwise.
		ToastUtil.showText(activity, TextUtil.isEmpty(error) ? "获取信息失败请重试" : error);
		activity.onBackPressed();
	}

	@Override
	public void onSuccess(String responseString) throws JSONException {
		super.onSuccess(responseString);
		FamiInvitatedUserInfo invitatedUserInfo = GsonHolder.getGson().fromJson(responseString, FamiInvitatedUserInfo.class);
		// Gson returns null for an empty or "null" body, and that case ends here.
		if (invitatedUserInfo == null) {
			ToastUtil.showText(activity, "您的信息有误");
			activity.finish();
		} else {
			// Extras a and b carry the raw text of the account and password fields, and uid
			// carries the help user's uid converted to a String.
			activity.startActivity(new Intent(activity, RegisterFirstLoginInputInfoActivity.class)
					.putExtra("uid", String.valueOf(invitatedUserInfo.getHelp_user().getUid()))
					.putExtra("a", activity.accountInput.getText().toString())
					.putExtra("b", activity.passwordInput.getText().toString()));
			activity.finish();
		}
	}
};

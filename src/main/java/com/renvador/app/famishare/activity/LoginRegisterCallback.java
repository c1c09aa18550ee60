/*
 * Handles a registration request sent from the login screen. On success it opens the code-entry
 * screen for activity.account and finishes login. Errors only go through the superclass.
 */
package com.renvador.app.famishare.activity;

import android.content.Intent;

import com.renvador.app.famishare.activity.register.RegisterInputCodeActivity;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;

class LoginRegisterCallback extends ApiRequest {

	final LoginActivity activity;

	LoginRegisterCallback(LoginActivity activity, LoadingDialog loadingDialog) {
		super(loadingDialog);
		this.activity = activity;
	}

	@Override
	public void onError(int status, int errCode, String error) {
		super.onError(status, errCode, error);
	}

	@Override
	public void onSuccess(String responseString) throws JSONException {
		super.onSuccess(responseString);
		// The phone extra is the account field cached on the activity, not text re-read from the
		// input.
		activity.startActivity(new Intent(activity, RegisterInputCodeActivity.class).putExtra("phone", activity.account));
		activity.finish();
	}
};

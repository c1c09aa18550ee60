/*
 * Handles the reply to a request made from RegisterForgetInputPwd. On success it opens
 * RegisterInputCodeActivity with the activity's phone and finishes the current screen. Errors get
 * only the ApiRequest base handling.
 */
package com.renvador.app.famishare.activity.register;

import android.content.Intent;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;

class ForgetPwdNextCallback extends ApiRequest {
    final RegisterForgetInputPwd activity;

    ForgetPwdNextCallback(RegisterForgetInputPwd activity, LoadingDialog loadingDialog) {
        super(loadingDialog);
        this.activity = activity;
    }

    @Override
    public void onError(int status, int code, String message) {
        super.onError(status, code, message);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        super.onSuccess(response);
        Intent intent = new Intent(activity, RegisterInputCodeActivity.class).putExtra("phone", activity.phone);
        activity.startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from the code screen does not
        // return here.
        activity.finish();
    }
}

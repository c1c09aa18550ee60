/*
 * Once the first-login password is accepted, opens the info screen with the uid, the phone and the
 * typed password as extras "uid", "a" and "b", then closes the password screen so back skips it.
 * Failures show the server's message or "密码设置失败".
 */
package com.renvador.app.famishare.activity.register.firstlogin;

import android.content.Intent;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;

class PasswordSetCallback extends ApiRequest {
    final RegisterFirstLoginInputPwdActivity activity;

    PasswordSetCallback(RegisterFirstLoginInputPwdActivity activity, LoadingDialog dialog) {
        super(dialog);
        this.activity = activity;
    }

    @Override
    public void onError(int status, int code, String message) {
        super.onError(status, code, message);
        ToastUtil.showText(this.activity, TextUtil.isEmpty(message)?"密码设置失败":message);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        super.onSuccess(response);
        Intent intent = new Intent(this.activity, RegisterFirstLoginInputInfoActivity.class);
        // The password is read from the edit box when the reply arrives, not when the request was
        // sent. AccountCreatedCallback later reads "b" back to save the credentials.
        this.activity.startActivity(intent.putExtra("uid", this.activity.uid).putExtra("a", this.activity.phone).putExtra("b", this.activity.passwordEdit.getText().toString()));
        this.activity.finish();
    }
}

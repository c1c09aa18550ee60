/*
 * Handles the server reply to the password step of registration: a failure shows the server
 * message or a fixed fallback toast, and success logs the event and moves on to the profile-info
 * screen.
 */
package com.renvador.app.famishare.activity.register;

import android.content.Intent;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;

class InputPwdCallback extends ApiRequest {
    final RegisterInputPwdActivity activity;

    InputPwdCallback(RegisterInputPwdActivity activity, LoadingDialog loadingDialog) {
        super(loadingDialog);
        this.activity = activity;
    }

    @Override
    public void onError(int type, int code, String message) {
        super.onError(type, code, message);
        ToastUtil.showText(activity,
                TextUtil.isEmpty(message) ? "密码设置失败" : message);
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        super.onSuccess(result);
        EventLogger.logEvent(activity, "Register_Password", "");
        // The uid, the phone number under key "a" and the password as currently typed under key
        // "b" are forwarded, and this screen is finished so it is not returned to.
        activity.startActivity(new Intent(activity, RegisterInputInfoActivity.class)
                .putExtra("uid", activity.uid)
                        .putExtra("a", activity.phone)
                        .putExtra("b", activity.pwdEdit.getText().toString()));
        activity.finish();
    }
}

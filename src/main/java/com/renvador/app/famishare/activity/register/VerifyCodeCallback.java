/*
 * Handles the code-verification reply on RegisterForgetPwdInputCode. A failure writes the server
 * message, or a fallback, into tip2Text as red HTML. Success logs FindPassword_SubmitCode and
 * moves to RegisterForgetInputPwd with the same phone, finishing this screen.
 */
package com.renvador.app.famishare.activity.register;

import android.content.Intent;
import android.text.Html;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.TextUtil;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;

class VerifyCodeCallback extends ApiRequest {
    final RegisterForgetPwdInputCode activity;

    VerifyCodeCallback(RegisterForgetPwdInputCode activity, LoadingDialog loadingDialog) {
        super(loadingDialog);
        this.activity = activity;
    }

    @Override
    public void onError(int status, int code, String message) {
        super.onError(status, code, message);
        activity.tip2Text.setText(Html.fromHtml("<font color=\"#D9292B\">" + (TextUtil.isEmpty(message) ? "验证码输入错误，请确认后重新输入" : message) + "</font>"));
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        super.onSuccess(response);
        EventLogger.logEvent(activity, "FindPassword_SubmitCode", "");

        // The phone comes from the activity's phone field, not from input on this screen.
        Intent intent = new Intent(activity, RegisterForgetInputPwd.class).putExtra("phone", activity.phone);
        activity.startActivity(intent);
        activity.finish();
    }
}

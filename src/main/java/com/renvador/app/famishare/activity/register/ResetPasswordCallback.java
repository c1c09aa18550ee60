/*
 * Handles the password-reset reply for RegisterForgetInputPwd. A failure shows a toast with an
 * icon and the server message or a fallback. Success logs the FindPassword_ResetPassword event and
 * then calls activity.login().
 */
package com.renvador.app.famishare.activity.register;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;

class ResetPasswordCallback extends ApiRequest {
    final RegisterForgetInputPwd activity;

    ResetPasswordCallback(RegisterForgetInputPwd activity, LoadingDialog loadingDialog) {
        super(loadingDialog);
        this.activity = activity;
    }

    @Override
    public void onError(int status, int code, String message) {
        super.onError(status, code, message);
        ToastUtil.showTextWithIcon(activity,TextUtil.isEmpty(message)?"密码重置失败":message,false);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        super.onSuccess(response);
        // The event is logged only on success, before the login starts.
        EventLogger.logEvent(activity, "FindPassword_ResetPassword", "");
        activity.login();
    }
}

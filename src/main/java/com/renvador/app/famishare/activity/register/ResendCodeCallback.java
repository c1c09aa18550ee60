/*
 * Handles a resend-code request on RegisterForgetPwdInputCode. An error shows the server message
 * or a fallback as a toast. Success shows a confirmation toast, disables the countdown label and
 * starts the activity's countDownTimer, whose finish re-enables the label.
 */
package com.renvador.app.famishare.activity.register;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;

class ResendCodeCallback extends ApiRequest {
    final RegisterForgetPwdInputCode activity;

    ResendCodeCallback(RegisterForgetPwdInputCode activity, LoadingDialog loadingDialog) {
        super(loadingDialog);
        this.activity = activity;
    }

    @Override
    public void onError(int status, int code, String message) {
        super.onError(status, code, message);
        ToastUtil.showText(activity,TextUtil.isEmpty(message)?"验证码发送失败":message);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        super.onSuccess(response);
        ToastUtil.showTextWithIcon(activity, "验证码已发送", true);
        // Disabled so the label cannot trigger another send until the timer finishes.
        activity.countdownText.setEnabled(false);
        activity.countDownTimer.start();
    }
}

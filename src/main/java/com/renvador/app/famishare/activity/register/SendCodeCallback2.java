/*
 * Handles the request that sends a verification code. On success it shows a confirmation toast,
 * disables the countdown text and starts the activity's countdown timer; on failure it shows the
 * server message or a fallback text.
 */
package com.renvador.app.famishare.activity.register;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;

class SendCodeCallback2 extends ApiRequest {
    final RegisterInputCodeActivity activity;
    SendCodeCallback2(final RegisterInputCodeActivity registerInputCodeActivity, final LoadingDialog loadingDialog) {
        super(loadingDialog);
        this.activity = registerInputCodeActivity;
    }

    @Override
    public void onError(int i, int errorCode, String s) {
        super.onError(i, errorCode, s);
        ToastUtil.showText(activity, TextUtil.isEmpty(s) ? "验证码发送失败" : s);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        super.onSuccess(response);
        ToastUtil.showTextWithIcon(activity, "验证码已发送", true);
        // Disabling the text first blocks another send until the timer finishes;
        // CodeCountDownTimer2.onFinish re-enables this same view.
        activity.countdownText.setEnabled(false);
        activity.countDownTimer.start();
    }
}

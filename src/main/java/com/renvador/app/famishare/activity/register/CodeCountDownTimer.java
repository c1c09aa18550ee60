/*
 * Drives the verification-code countdown label on RegisterForgetPwdInputCode. Each tick shows the
 * remaining whole seconds, and finishing re-enables the label and sets its text so the code can be
 * requested again.
 */
package com.renvador.app.famishare.activity.register;

import android.os.CountDownTimer;

class CodeCountDownTimer extends CountDownTimer {
    final RegisterForgetPwdInputCode activity;

    CodeCountDownTimer(RegisterForgetPwdInputCode activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.countdownText.setEnabled(true);
        activity.countdownText.setText("重新发送");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59500 ms shows as 59s.
        activity.countdownText.setText("验证码(" + millisUntilFinished / 1000 + "s)");
    }
}

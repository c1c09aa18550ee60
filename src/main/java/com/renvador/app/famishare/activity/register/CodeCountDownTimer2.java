/*
 * Drives the resend label of RegisterInputCodeActivity: each tick shows the whole seconds left,
 * and finishing re-enables the label as a resend action.
 */
package com.renvador.app.famishare.activity.register;

import android.os.CountDownTimer;

class CodeCountDownTimer2 extends CountDownTimer {
    final RegisterInputCodeActivity activity;
    CodeCountDownTimer2(final RegisterInputCodeActivity registerInputCodeActivity, long l, long l2) {
        super(l, l2);
        this.activity = registerInputCodeActivity;
    }

    @Override
    public void onFinish() {
        activity.countdownText.setEnabled(true);
        activity.countdownText.setText("重新发送");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,999 ms left shows as 59s.
        activity.countdownText.setText("验证码(" + millisUntilFinished / 1000 + "s)");
    }
}

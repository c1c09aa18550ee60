/*
 * Countdown for resending the code: each tick shows the whole seconds left on the activity's
 * countdown text, and when it finishes the text is enabled again with a resend label.
 */
package com.renvador.app.famishare.activity.loginv2;

import android.os.CountDownTimer;

class SmsCountDownTimer
    extends CountDownTimer {
    
    final InputCodeActivity activity;
    
    SmsCountDownTimer(final InputCodeActivity finputCodeActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = finputCodeActivity;
    }
    
    @Override
    public void onFinish() {
        activity.countdownText.setEnabled(true);
        activity.countdownText.setText("重新发送");
        
    }
    
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 59999 ms left shows as 59s.
        activity.countdownText.setText("验证码(" + millisUntilFinished / 1000 + "s)");
    }
}

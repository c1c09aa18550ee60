/*
 * Drives the code screen's resend label: each tick shows the seconds left, and finishing
 * re-enables the label so a tap can resend.
 */
package com.renvador.app.famishare.activity.register.firstlogin;

import android.os.CountDownTimer;

class CodeCountDownTimer extends CountDownTimer {
	final RegisterFirstLoginInputCodeActivity activity;

	CodeCountDownTimer(RegisterFirstLoginInputCodeActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		this.activity.countdownText.setEnabled(true);
		this.activity.countdownText.setText("重新发送");

	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division floors, so 45300 ms left shows 45 s.
		this.activity.countdownText.setText("验证码(" + millisUntilFinished / 1000 + "s)");
	}
}

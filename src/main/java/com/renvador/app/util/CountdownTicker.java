/*
 * Counts ThrottleState.countdownSeconds down by one on each tick and forces it to 0 on finish, so
 * the shared value ends at 0 whatever the tick count.
 */
package com.renvador.app.util;

import android.os.CountDownTimer;

 class CountdownTicker extends CountDownTimer {
    CountdownTicker(long millisInFuture,
            long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        ThrottleState.countdownSeconds = 0;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        --ThrottleState.countdownSeconds;
    }
}

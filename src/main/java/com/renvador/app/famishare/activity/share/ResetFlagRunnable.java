package com.renvador.app.famishare.activity.share;

// 恢复连续点击
class ResetFlagRunnable implements Runnable {

	final FamiShareDetailActivity activity;

	ResetFlagRunnable(FamiShareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Clearing likeAnimPlayed lets the next click through.
		activity.likeAnimPlayed = false;
	}
}

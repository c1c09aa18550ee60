/*
 * Shows the built-in welcome background and starts the countdown when no splash image has been
 * shown.
 */
package com.renvador.app.famishare.activity;

import com.renvador.app.famishare.R;

class WelcomeBackgroundRunnable implements Runnable {

	final WelcomeActivity activity;

	WelcomeBackgroundRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// The splashShown flag decides which path runs, so when a splash is already showing it
		// keeps its background and timing.
		if (!activity.splashShown) {
			activity.rootLayout.setBackgroundResource(R.drawable.welcome);
			activity.startCountdown();
		}
	}
};

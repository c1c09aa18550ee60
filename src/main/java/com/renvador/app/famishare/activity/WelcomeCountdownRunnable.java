/*
 * Counts the welcome screen down once per second on the activity's handler and opens the next
 * screen when the count reaches zero.
 */
package com.renvador.app.famishare.activity;

class WelcomeCountdownRunnable implements Runnable {

	final WelcomeActivity activity;

	WelcomeCountdownRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		--activity.countdown;
		// For example, starting at 3 gives 2, then 1, then 0. Each of the first two steps reposts
		// after 1000 ms, and the third opens the next screen without reposting.
		if (activity.countdown == 0) {
			activity.openNextScreen();
			return;
		}
		activity.welcomeHandler.postDelayed(this, 1000);
	}
};

/*
 * Starts the welcome countdown once the welcome animation finishes. The start and repeat events
 * are ignored.
 */
package com.renvador.app.famishare.activity;

import android.view.animation.Animation;

class WelcomeAnimationListener implements Animation.AnimationListener {

	final WelcomeActivity activity;

	WelcomeAnimationListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	public void onAnimationEnd(Animation animation) {
		// Starts the countdown at animation end, so the timer never begins before the animation
		// has finished.
		activity.startCountdown();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
};

package com.renvador.app.famishare.activity.share;

import android.view.animation.Animation;

class PhotoAnimationListener implements Animation.AnimationListener {

	final FamiPhotoActivity activity;

	PhotoAnimationListener(FamiPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	/**
	 * Clears animating and flips barsUp, so each finished animation toggles the state exactly
	 * once.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.animating = false;
		if (activity.barsUp) {
			activity.barsUp = false;
		} else {
			activity.barsUp = true;
		}
	}
}

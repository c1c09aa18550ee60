/*
 * Marks the photo detail activity's bar slide as finished when the animation ends, and flips its
 * bars-up flag; repeat and start events are ignored.
 */
package com.renvador.app.famishare.activity.share;

import android.view.animation.Animation;

class BarsAnimationListener implements Animation.AnimationListener{

	final FamiPhotoDetailActivity activity;
	
	BarsAnimationListener(FamiPhotoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation arg0) {
		// Clearing this flag first lets a new slide start; barsUp then records the new position,
		// so true becomes false and false becomes true.
		activity.barsAnimating = false;
        if (activity.barsUp) {
            activity.barsUp = false;
        } else {
            activity.barsUp = true;
        }

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}

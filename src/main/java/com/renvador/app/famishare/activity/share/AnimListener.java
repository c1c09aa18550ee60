package com.renvador.app.famishare.activity.share;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the folder panel's show and hide animations. The panel toggle only runs while dirLayout has
 * no animation attached, so each end clears it; the hide animation hides the panel when it is done.
 */
class AnimListener implements Animation.AnimationListener {

	final FamiPhotoSelecterActivity activity;

	AnimListener(FamiPhotoSelecterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.dirLayout.clearAnimation();
		if (animation == activity.hideAnim) {
			activity.dirBgLayout.setVisibility(View.GONE);
			activity.dirLayout.setVisibility(View.GONE);
		}
	}
}

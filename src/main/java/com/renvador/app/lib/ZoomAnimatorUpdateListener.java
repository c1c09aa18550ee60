/*
 * Applies each frame of a zoom animation to a TransitionImageView. It copies the animated scale,
 * bounds and alpha into the view's fields, then redraws the view and the activity's decor view.
 */
package com.renvador.app.lib;

import android.animation.ValueAnimator;
import android.app.Activity;

class ZoomAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final TransitionImageView owner;

	ZoomAnimatorUpdateListener(TransitionImageView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator paramValueAnimator)
	{
		// The animator must carry float values named scale, left, top, width and height, and an
		// int named alpha. A missing name gives null and fails on unboxing; a different type fails
		// the cast.
		owner.zoomState.currentValue = ((Float)paramValueAnimator.getAnimatedValue("scale")).floatValue();
		owner.zoomState.currentBounds.left = ((Float)paramValueAnimator.getAnimatedValue("left")).floatValue();
		owner.zoomState.currentBounds.top = ((Float)paramValueAnimator.getAnimatedValue("top")).floatValue();
		owner.zoomState.currentBounds.width = ((Float)paramValueAnimator.getAnimatedValue("width")).floatValue();
		owner.zoomState.currentBounds.height = ((Float)paramValueAnimator.getAnimatedValue("height")).floatValue();
		owner.alpha = ((Integer)paramValueAnimator.getAnimatedValue("alpha")).intValue();
		// The decor view is also invalidated through a cast, so the view's context must be an
		// Activity.
		owner.invalidate();
		((Activity)owner.getContext()).getWindow().getDecorView().invalidate();
	}
}

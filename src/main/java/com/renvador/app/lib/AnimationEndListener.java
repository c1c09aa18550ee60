/*
 * Bridges an Animator's end event to a TransitionImageView: when the animation ends it may reset
 * the view's animation state and then reports the target to the view's listener. Start, repeat and
 * cancel callbacks do nothing.
 */
package com.renvador.app.lib;

import android.animation.Animator;

class AnimationEndListener implements Animator.AnimatorListener {
    final TransitionImageView owner;
    private final int target;

    AnimationEndListener(TransitionImageView owner, int target) {
        this.owner = owner;
        this.target = target;
    }

    public void onAnimationEnd(Animator animation) {
        // Only target 1 clears animationState back to 0; any other target leaves the state as it
        // was set elsewhere.
        if(this.target == 1) {
            this.owner.animationState = 0;
        }

        if(this.owner.animationListener != null) {
            this.owner.animationListener.onValue(this.target);
        }

    }

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationCancel(Animator animation) {
    }
}

/*
 * Finishes the fade started by FadeOutRunnable. When the animation ends it sets MeFragment's
 * loading view to GONE, so the view stops taking layout space; repeat and start events are
 * ignored.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * 消失动画监听事件
 */
class FadeOutAnimationListener implements Animation.AnimationListener {
    final FadeOutRunnable runnable;

    FadeOutAnimationListener(FadeOutRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        runnable.fragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}

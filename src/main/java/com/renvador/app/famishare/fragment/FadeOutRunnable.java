/*
 * Runs a fade-out on MeFragment's loading view, using R.anim.fade_out loaded from the fragment's
 * context. It attaches FadeOutAnimationListener so that the view is set to GONE when the animation
 * ends, not just made transparent.
 */
package com.renvador.app.famishare.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.renvador.app.famishare.R;

/**
 * 淡出并隐藏加载视图
 */
class FadeOutRunnable implements Runnable {
    final MeFragment fragment;

    FadeOutRunnable(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        //准备一个动画
        Animation anim = AnimationUtils.loadAnimation(fragment.context, R.anim.fade_out);
        //开始执行动画
        fragment.loadingView.startAnimation(anim);
        anim.setAnimationListener(new FadeOutAnimationListener(this));
    }
}

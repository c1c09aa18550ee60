/*
 * Hides the tip layout in FamiCirclesFragment's log bar on click, with no refresh or navigation;
 * this is the same effect as the close and dismiss listeners.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

/**
 * 隐藏圈子头部按钮点击监听
 */
class HideCircleBannerClickListener implements View.OnClickListener {
    final FamiCirclesFragment fragment;

    HideCircleBannerClickListener(FamiCirclesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.logBar.tipLayout.setVisibility(View.GONE);
    }
}

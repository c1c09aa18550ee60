/*
 * Hides the tip layout in FamiCirclesFragment's log bar when clicked. No state is saved here, so
 * other code can show the layout again.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

/**
 * 关闭圈子头部按钮点击监听
 */
class DismissCircleBannerClickListener implements View.OnClickListener {
    final FamiCirclesFragment fragment;

    DismissCircleBannerClickListener(FamiCirclesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.logBar.tipLayout.setVisibility(View.GONE);
    }
}

/*
 * Handles a click on the circles tip bar. It asks FamiCirclesFragment to resend its circle
 * refresh, then hides the tip layout in the log bar.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

/**
 * 圈子刷新点击
 */
class CircleRefreshClickListener implements View.OnClickListener {
    final FamiCirclesFragment fragment;

    CircleRefreshClickListener(FamiCirclesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.sendRefreshCircles();
        fragment.logBar.tipLayout.setVisibility(View.GONE);
    }
}

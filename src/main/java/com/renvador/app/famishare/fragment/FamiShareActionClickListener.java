/*
 * Passes a click on the share page's title action to FamiShareFragment.handleDoubleClick, which
 * decides what the click does.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

/**
 * 标题动作点击事件
 */
class FamiShareActionClickListener implements View.OnClickListener {
    final FamiShareFragment fragment;

    FamiShareActionClickListener(FamiShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleDoubleClick();
    }
}

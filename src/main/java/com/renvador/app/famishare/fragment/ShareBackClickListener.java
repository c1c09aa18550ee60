/*
 * On click it calls FamiShareFragment.sendComment; no back navigation happens here.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

/**
 * 分享页按钮点击监听
 */
class ShareBackClickListener implements View.OnClickListener {
    final FamiShareFragment fragment;

    ShareBackClickListener(FamiShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.sendComment();
    }
}

/*
 * Forwards the title action click to FamiDynamicFragment.markAllRead, which does the mark-all-read
 * work.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

/**
 * 动态 - 标记全部为已读动作点击
 */
class DynamicActionClickListener implements View.OnClickListener {
    final FamiDynamicFragment fragment;

    DynamicActionClickListener(FamiDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 标记全部为已读
        fragment.markAllRead();
    }
}

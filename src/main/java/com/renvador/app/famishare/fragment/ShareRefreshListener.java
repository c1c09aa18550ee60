/*
 * Starts a share refresh by calling loadShares(1); ShareLoadMoreListener passes 2 instead for
 * loading more.
 */
package com.renvador.app.famishare.fragment;

import com.renvador.app.lib.zrclistview.ZrcRefreshListener;

/**
 * 分享刷新事件
 */
class ShareRefreshListener implements ZrcRefreshListener {
    final FamiShareFragment fragment;

    ShareRefreshListener(FamiShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.loadShares(1);
    }
}

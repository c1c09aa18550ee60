/*
 * Starts a share load-more by calling loadShares(2); the refresh listener passes 1 instead.
 */
package com.renvador.app.famishare.fragment;

import com.renvador.app.lib.zrclistview.ZrcRefreshListener;

/**
 * 分享加载更多
 */
class ShareLoadMoreListener implements ZrcRefreshListener {
    final FamiShareFragment fragment;

    ShareLoadMoreListener(FamiShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.loadShares(2);
    }
}

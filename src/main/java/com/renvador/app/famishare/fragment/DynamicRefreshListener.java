/*
 * Starts a dynamics refresh when the pull-to-refresh gesture begins, leaving all loading to
 * FamiDynamicFragment.refreshData.
 */
package com.renvador.app.famishare.fragment;

import com.renvador.app.lib.zrclistview.ZrcRefreshListener;

/**
 * 动态 - 刷新事件监听
 */
class DynamicRefreshListener implements ZrcRefreshListener {
    final FamiDynamicFragment fragment;

    DynamicRefreshListener(FamiDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.refreshData();
    }
}

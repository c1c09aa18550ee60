package com.renvador.app.famishare.fragment;

import com.renvador.app.lib.zrclistview.ZrcRefreshListener;

/**
 * 动态 - 加载更多监听
 */
class DynamicLoadMoreListener implements ZrcRefreshListener {
    final FamiDynamicFragment fragment;

    DynamicLoadMoreListener(FamiDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // Only one load runs at a time. A request that arrives while loading calls setLoadMoreSuccess()
        // and loads nothing.
        if (fragment.loading) {
            // 当前正在刷新或加载更多
            fragment.listView.setLoadMoreSuccess();
        } else {
            // 执行加载更多任务
            fragment.loading = true;
            // The flag is set before the call, so a second load-more that arrives meanwhile is
            // refused.
            fragment.loadDynamics(1);
        }
    }
}

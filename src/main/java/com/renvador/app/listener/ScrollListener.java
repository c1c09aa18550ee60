/*
 * Turns list scroll events into two callbacks. onReachTop does nothing unless overridden,
 * onReachEnd must be supplied by a subclass, and scroll state changes are ignored.
 */
package com.renvador.app.listener;

import android.widget.AbsListView;

/**
 * 自己发现滑到了底部
 */
public abstract class ScrollListener implements AbsListView.OnScrollListener {

    public void onReachTop() {

    }

    public abstract void onReachEnd();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0) {
            onReachTop();
        }
        // This also holds for an empty list (0 + 0 == 0), and it repeats on every scroll event
        // while the end stays visible.
        if (visibleItemCount + firstVisibleItem == totalItemCount) {
            onReachEnd();
        }
    }

}

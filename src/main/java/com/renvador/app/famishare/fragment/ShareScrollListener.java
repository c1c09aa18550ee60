/*
 * Drives the share list's paging and image quality from scroll events. onScroll records the first
 * visible row, which the idle check uses to load more near the end. While the list moves, the
 * adapter skips original images and hides tips; once idle, both come back.
 */
package com.renvador.app.famishare.fragment;

import com.renvador.app.lib.zrclistview.ZrcAbsListView;
import com.renvador.app.lib.zrclistview.ZrcScrollListener;
import com.renvador.app.util.ShareCache;

class ShareScrollListener implements ZrcScrollListener{
    final FamiShareFragment fragment;
    /**
     * Starts at -1 until the first onScroll; with 9 or fewer cached shares, the near-end test can
     * pass even before that.
     */
    int firstVisibleItem = -1;


    ShareScrollListener(FamiShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(ZrcAbsListView listView, int state) {
        // 0: idle, 1: touch scroll, 2: fling
        if (state == 0) {
            // Runs on every idle state, before the near-end check below.
            fragment.startLoadingMore();
        }
        // Example: with 50 cached shares, the threshold is row 40. It fires only when idle, after
        // the first load and when no refresh is running.
        if (state==0&&!fragment.firstLoad&&firstVisibleItem>= ShareCache.getShares().size()-10&&!fragment.refreshing) {// 滚动到最后
            fragment.adapter.setShowLikes(false);
            fragment.loadShares(2);
        }
        // State 1 is a touch scroll and 2 a fling; any other state counts as idle here.
        if (2 == state
                || 1 == state) {
            fragment.adapter.setUseOriginal(false);
            fragment.adapter.setTipsHidden(true);
        } else {
            fragment.adapter.setUseOriginal(true);
            fragment.adapter.setTipsHidden(false);
        }
    }

    @Override
    public void onScroll(ZrcAbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem=firstVisibleItem;
    }
}

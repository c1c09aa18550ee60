/*
 * Scroll listener for the photo list whose two callbacks do nothing, so scrolling neither loads
 * more nor changes any state.
 */
package com.renvador.app.famishare.fragment;

import com.renvador.app.lib.zrclistview.ZrcAbsListView;
import com.renvador.app.lib.zrclistview.ZrcScrollListener;

class EmptyScrollListener implements ZrcScrollListener{
    /**
     * Stored but never read by either callback.
     */
    final FamiPhotoFragment fragment;

    EmptyScrollListener(FamiPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(ZrcAbsListView listView, int state) {

    }

    @Override
    public void onScroll(ZrcAbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}

/*
 * Load-more trigger for the photo list: each start sets the fragment's hasMore flag to true, then
 * calls loadMore.
 */
package com.renvador.app.famishare.fragment;

import com.renvador.app.lib.zrclistview.ZrcRefreshListener;

class LoadMoreListener implements ZrcRefreshListener {
    final FamiPhotoFragment fragment;

    LoadMoreListener(FamiPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // Set before the call, so loadMore runs with hasMore already true.
        fragment.hasMore = true;
        fragment.loadMore();
    }
}

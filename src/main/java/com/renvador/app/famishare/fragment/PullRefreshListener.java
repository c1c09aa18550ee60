/*
 * Pull-to-refresh callback for the photo list. Each start asks the fragment to refresh its photos
 * and leaves hasMore untouched.
 */
package com.renvador.app.famishare.fragment;

import com.renvador.app.lib.zrclistview.ZrcRefreshListener;

class PullRefreshListener implements ZrcRefreshListener {
    final FamiPhotoFragment fragment;

    PullRefreshListener(FamiPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.refreshPhotos();
    }
}

package com.renvador.app.famishare.fragment;

import com.renvador.app.view.ListLoadingIndicator;

/**
 * When run, shows a new loading indicator on listView.
 */
class ShowLoadingRunnable implements Runnable {
    final FamiPhotoFragment fragment;

    ShowLoadingRunnable(FamiPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        new ListLoadingIndicator(fragment.listView).show();
    }
}

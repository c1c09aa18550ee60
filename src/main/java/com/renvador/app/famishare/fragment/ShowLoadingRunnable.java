/*
 * Runnable that builds a new LoadingDialog on the photo list view and shows it. Each run creates a
 * separate dialog.
 */
package com.renvador.app.famishare.fragment;

import com.renvador.app.view.LoadingDialog;

class ShowLoadingRunnable implements Runnable {
    final FamiPhotoFragment fragment;

    ShowLoadingRunnable(FamiPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        new LoadingDialog(fragment.listView).show();
    }
}

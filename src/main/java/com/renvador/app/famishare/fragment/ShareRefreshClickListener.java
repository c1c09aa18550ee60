/*
 * A tap opens the photo fragment's photo selector, the same action RefreshClickListener performs.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

class ShareRefreshClickListener implements View.OnClickListener {
    final FamiPhotoFragment fragment;

    ShareRefreshClickListener(FamiPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openPhotoSelector();
    }
}

/*
 * A tap opens the photo fragment's photo selector; nothing is reloaded here.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final FamiPhotoFragment fragment;

    RefreshClickListener(FamiPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openPhotoSelector();
    }
}

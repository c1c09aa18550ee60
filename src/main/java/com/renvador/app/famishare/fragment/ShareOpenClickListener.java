/*
 * A tap on the title hands control to the photo fragment's handleTitleTap.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

class ShareOpenClickListener implements View.OnClickListener {
    final FamiPhotoFragment fragment;

    ShareOpenClickListener(FamiPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleTitleTap();
    }
}

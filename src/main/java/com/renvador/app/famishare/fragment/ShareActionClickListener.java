/*
 * A tap on this action opens the share fragment's photo selector.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

class ShareActionClickListener implements View.OnClickListener {
    final FamiShareFragment fragment;

    ShareActionClickListener(FamiShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openPhotoSelecter();
    }
}

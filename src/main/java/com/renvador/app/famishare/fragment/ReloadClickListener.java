package com.renvador.app.famishare.fragment;

import android.view.View;

/**
 * Same action as RetryClickListener: a tap on the background slides detailActivity's bars.
 */
class ReloadClickListener implements View.OnClickListener {
    final FamiPhotoDetailFragment fragment;

    ReloadClickListener(FamiPhotoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.detailActivity.toggleBars();
    }
}

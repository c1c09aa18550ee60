package com.renvador.app.famishare.fragment;

import android.view.View;

/**
 * A tap on the photo slides the hosting detail activity's bars in or out.
 */
class RetryClickListener implements View.OnClickListener {
    final FamiPhotoDetailFragment fragment;

    RetryClickListener(FamiPhotoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.detailActivity.toggleBars();
    }
}

package com.renvador.app.famishare.fragment;

import android.view.View;

/**
 * A retry tap reloads through the hosting detail activity.
 */
class RetryClickListener implements View.OnClickListener {
    final FamiPhotoDetailFragment fragment;

    RetryClickListener(FamiPhotoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.detailActivity.reload();
    }
}

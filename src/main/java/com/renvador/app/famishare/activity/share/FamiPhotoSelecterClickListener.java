package com.renvador.app.famishare.activity.share;

import android.view.View;

class FamiPhotoSelecterClickListener implements View.OnClickListener {
    final FamiPhotoSelecterActivity activity;

    FamiPhotoSelecterClickListener(FamiPhotoSelecterActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {

        // Any click on this listener's view calls the activity's toggleFolderPanel().
        activity.toggleFolderPanel();

    }
}

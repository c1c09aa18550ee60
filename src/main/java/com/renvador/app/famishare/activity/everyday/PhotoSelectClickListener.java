/*
 * Opens FamiPhotoSelecterActivity for a result with request code 1, passing a String array of
 * length one as selected_photo_list. Any result is delivered to the make activity's
 * onActivityResult under that code.
 */
package com.renvador.app.famishare.activity.everyday;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.activity.share.FamiPhotoSelecterActivity;

class PhotoSelectClickListener implements View.OnClickListener {
    final EveryDayMakeActivity activity;

    PhotoSelectClickListener(EveryDayMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intents = new Intent(activity, FamiPhotoSelecterActivity.class);
        intents.putExtra("selected_photo_list", new String[1]);
        activity.startActivityForResult(intents, 1);
    }
}

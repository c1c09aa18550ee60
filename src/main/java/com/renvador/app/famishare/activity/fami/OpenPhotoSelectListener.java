/*
 * Opens the photo picker from the empty-state row, passing the family id and an empty preselected
 * list, and waits for its result under request code 12.
 */
package com.renvador.app.famishare.activity.fami;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.activity.share.FamiPhotoSelecterActivity;

import java.util.ArrayList;

class OpenPhotoSelectListener implements View.OnClickListener {
    final FamiDetailAdapter adapter;

    OpenPhotoSelectListener(FamiDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, FamiPhotoSelecterActivity.class);
        ArrayList<String> photos = new ArrayList<>();
        // The picker receives a zero-length String array rather than null.
        intent.putExtra("selected_photo_list", (String[]) photos.toArray(new String[photos.size()]));
        intent.putExtra("fid", adapter.activity.famiId);
        adapter.activity.startActivityForResult(intent, 12);
    }
}

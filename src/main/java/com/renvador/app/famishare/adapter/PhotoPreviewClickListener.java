/*
 * Opens the full-size image browser for all photos of one share. For shares whose mid is not "0",
 * it also records the current user as a visitor through ShareTasks.
 */
package com.renvador.app.famishare.adapter;

import android.content.Intent;
import android.view.View;

import com.renvador.app.lib.imgbrowser.ImagePagerActivity;
import com.renvador.app.util.ShareTasks;

import java.util.ArrayList;

class PhotoPreviewClickListener implements View.OnClickListener {
    final FamiShareAdapter adapter;
    private final int position;

    PhotoPreviewClickListener(FamiShareAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ArrayList<String> tempList = new ArrayList<String>();
        ArrayList<String> tempList2 = new ArrayList<String>();
        // Builds two parallel lists from the photo list, so index i of image_urls and of
        // thumb_urls refer to the same photo. A share with no photos opens the browser with empty
        // lists.
        int count = adapter.shares.get(position).getPhoto_list().size();
        for (int i = 0; i < count; i++) { // add img urls
            tempList.add(adapter.shares.get(position).getPhoto_list().get(i)
                    .getUrl());
            tempList2.add(adapter.shares.get(position).getPhoto_list().get(i)
                    .getThumb_url());
        }
        Intent intent = new Intent(adapter.context, ImagePagerActivity.class);
        intent.putExtra("image_urls", tempList);
        // The browser always opens at the first photo, whichever thumbnail was tapped.
        intent.putExtra("image_index", 0);
        intent.putExtra("thumb_urls", tempList2);
        adapter.context.startActivity(intent);

        // A mid of "0" skips the visitor record. Any other value, null included, is sent along
        // with the current uid and the author uid.
        if (!"0".equals(adapter.shares.get(position).getMid()))
            ShareTasks.addVisitor(adapter.context, adapter.shares.get(position)
                    .getMid(), adapter.listener.getCurrentUid(), adapter.shares.get(
                    position).getUid());
    }
}

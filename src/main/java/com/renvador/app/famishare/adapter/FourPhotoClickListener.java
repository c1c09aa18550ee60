/*
 * Opens the image pager on a tapped photo in a four-photo grid and records a visit to the share.
 * On click it reads the share at the stored row position from the adapter, so the photo list is
 * the one current at click time.
 */
package com.renvador.app.famishare.adapter;

import android.content.Intent;
import android.view.View;

import com.renvador.app.lib.imgbrowser.ImagePagerActivity;
import com.renvador.app.util.ShareTasks;

import java.util.ArrayList;

class FourPhotoClickListener implements View.OnClickListener {
    private final int position;
    /**
     * Index of the tapped photo in the share's photo list, not its grid cell; for cell 3 this is
     * 2.
     */
    private final int i;
    final FamiShareViewHolder holder;

    FourPhotoClickListener(FamiShareViewHolder holder, int position, int index) {
        this.holder = holder;
        this.position = position;
        i = index;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> urls = new ArrayList<String>();
        ArrayList<String> md_urls = new ArrayList<String>();
        // Full and thumbnail URLs are gathered in the same order, so image_index points at the
        // same photo in both lists. The loop's i shadows the field, and after the loop image_index
        // uses the field again.
        for (int i = 0; i < holder.adapter.shares.get(position).getPhoto_list().size(); i++) {
            urls.add(holder.adapter.shares.get(position).getPhoto_list().get(i).getUrl());
            md_urls.add(holder.adapter.shares.get(position).getPhoto_list().get(i).getThumb_url());
        }
        Intent intent = new Intent(holder.adapter.context,
                ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", i);
        intent.putExtra("thumb_urls", md_urls);
        holder.adapter.context.startActivity(intent);

        // A visit is recorded only when mid is not "0", using the current user's uid from the
        // adapter's listener and the share owner's uid; "0".equals also copes with a null mid.
        if (!"0".equals(holder.adapter.shares.get(position).getMid())) {
            ShareTasks.addVisitor(holder.adapter.context, holder.adapter.shares.get(position).getMid(), holder.adapter.listener.getCurrentUid(), holder.adapter.shares.get(position).getUid());
        }
    }
}

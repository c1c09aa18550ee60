/*
 * Opens the image pager on the tapped photo of a share whose photo count is not four, where the
 * grid cell index equals the photo's list index. When clicked it builds the full and thumbnail URL
 * lists from the share at the stored row position and starts ImagePagerActivity. It then records a
 * visit unless the share's mid is "0".
 */
package com.renvador.app.famishare.adapter;

import android.content.Intent;
import android.view.View;

import com.renvador.app.lib.imgbrowser.ImagePagerActivity;
import com.renvador.app.util.ShareTasks;

import java.util.ArrayList;

class GridPhotoClickListener implements View.OnClickListener {
    private final int position;
    /**
     * Serves as both the grid cell and the photo's index in the list; the photo at list index 5
     * sits in cell 5.
     */
    private final int i;
    final FamiShareViewHolder holder;

    GridPhotoClickListener(FamiShareViewHolder holder, int position, int index) {
        this.holder = holder;
        this.position = position;
        i = index;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> urls = new ArrayList<String>();
        ArrayList<String> md_urls = new ArrayList<String>();
        // The loop variable i shadows the field; the image_index extra below uses the field again,
        // so the pager opens on the tapped photo.
        for (int i = 0; i < holder.adapter.shares.get(position).getPhoto_list().size(); i++) {
            urls.add(holder.adapter.shares.get(position).getPhoto_list().get(i)
                    .getUrl());
            md_urls.add(holder.adapter.shares.get(position).getPhoto_list().get(i).getThumb_url());
        }
        Intent intent = new Intent(holder.adapter.context,
                ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", i);
        intent.putExtra("thumb_urls", md_urls);
        holder.adapter.context.startActivity(intent);

        if (!"0".equals(holder.adapter.shares.get(position).getMid())) {
            ShareTasks.addVisitor(holder.adapter.context, holder.adapter.shares.get(position).getMid(), holder.adapter.listener.getCurrentUid(), holder.adapter.shares.get(position)
                    .getUid());
        }
    }
}

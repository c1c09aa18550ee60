/*
 * Opens the full-screen image pager for the friend's avatar when it is tapped. It reads
 * activity.member's avatar URL and does nothing if that URL is empty. Otherwise it passes a
 * one-image list, a start index of 0 and a matching thumbnail list to ImagePagerActivity.
 */
package com.renvador.app.famishare.activity.friends;

import android.content.Intent;
import android.view.View;

import com.renvador.app.util.TextUtil;
import com.renvador.app.lib.imgbrowser.ImagePagerActivity;

import java.util.ArrayList;

/**
 * 头像点击
 */
class AvatarClickListener implements View.OnClickListener{
    final FamiUserInfoActivity activity;
    AvatarClickListener(FamiUserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtil.isEmpty(activity.member.getAvatar())) {
            ArrayList<String> urls = new ArrayList<String>();
            urls.add(activity.member.getAvatar());
            ArrayList<String> thumbs = new ArrayList<String>();
            // The thumbnail is the same URL with a query added that asks the image server for a
            // resized 400 by 400 copy at quality 90, sent as the pager's thumb_urls entry.
            thumbs.add(activity.member.getAvatar() + "?x-oss-process=image/resize,w_400,h_400,limit_0/auto-orient,0/quality,q_90");
            Intent intent = new Intent(activity, ImagePagerActivity.class);
            intent.putExtra("image_urls", urls);
            intent.putExtra("image_index", 0);
            intent.putExtra("thumb_urls", thumbs);
            activity.startActivity(intent);
        }

    }
}

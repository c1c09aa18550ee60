/*
 * Supplies the pager with one ImageDetailFragment per full-size URL, handing each its URL and the
 * matching thumbnail URL through fragment arguments.
 */
package com.renvador.app.lib.imgbrowser;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

class ImagePagerAdapter extends FragmentStatePagerAdapter {

    final ImagePagerActivity activity;
    public ArrayList<String> thumbUrls;
    public ArrayList<String> urls;

    public ImagePagerAdapter(ImagePagerActivity activity, FragmentManager fm, ArrayList urls, ArrayList thumbUrls) {
        super(fm);
        this.activity = activity;
        this.thumbUrls = thumbUrls;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // A null url list yields zero pages instead of a NullPointerException.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Fragment getItem(int position) {
        final String url = urls.get(position);
        // thumbUrls is optional. When present it is indexed by the same position, so it must be at
        // least as long as urls. When absent, the fragment gets an empty thumbnail string.
        String thumbUrl = "";
        if (thumbUrls != null)
            thumbUrl = thumbUrls.get(position);

        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString("thumb_url", thumbUrl);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

}

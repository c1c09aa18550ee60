/*
 * On each page selection, refreshes the activity's indicator text and dots and records the current
 * page's URLs on the activity, where the save button reads them. The two scroll callbacks do
 * nothing.
 */
package com.renvador.app.lib.imgbrowser;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.renvador.app.famishare.R;

import java.util.ArrayList;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final ImagePagerActivity activity;
    private final ArrayList urls;
    private final ArrayList thumbUrls;


    PageChangeListener(ImagePagerActivity activity, ArrayList urls, ArrayList thumbUrls) {
        this.activity = activity;
        this.urls = urls;
        this.thumbUrls = thumbUrls;

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // position + 1 turns the 0-based page index into a 1-based number. For example, page 0 of
        // 5 passes 1 and 5 to the format string.
        String text = activity.getString(R.string.viewpager_indicator, position + 1, activity.viewPager.getAdapter().getCount());
        activity.indicatorText.setText(text);

        // Both url lists must have an entry at position, or these casts and gets throw.
        activity.firstThumbUrl = (String) urls.get(position);

        activity.firstImageUrl  = (String) thumbUrls.get(position);
        int cout = activity.indicatorDots.size();
        // Every dot is reset to off before the selected one is turned on, so only one dot shows
        // on. indicatorDots needs at least position + 1 entries.
        for (int i = 0; i < cout; i++) {
            ImageView imageView = activity.indicatorDots.get(i);
            imageView.setImageResource(R.drawable.guide_off);
        }
        ImageView imageView = activity.indicatorDots.get(position);
        imageView.setImageResource(R.drawable.guide_on);
    }
}

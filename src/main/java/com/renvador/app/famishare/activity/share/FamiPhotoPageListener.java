/*
 * Keeps the photo preview in step with paging. When a page is selected, it stores the index on the
 * owning activity, updates the position counter and sets the select icon from that photo's
 * selected flag; the scroll callbacks do nothing.
 */
package com.renvador.app.famishare.activity.share;

import android.support.v4.view.ViewPager;

import com.renvador.app.famishare.R;

/**
 * 功能：图片预览滑动的倾听器
 */
class FamiPhotoPageListener implements ViewPager.OnPageChangeListener {
    final FamiPhotoActivity activity;

    FamiPhotoPageListener(FamiPhotoActivity a) {
        activity = a;
    }
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
    @Override
    public void onPageSelected(int pos) {
        activity.currentPosition = pos;
        // The counter is one-based, so index 0 of 5 pages reads "1/5".
        activity.countView.setText((pos + 1) + "/" + activity.pagerAdapter.getCount());
        if (FamiPhotoActivity.previewItems.get(activity.currentPosition).isSelected)
            activity.selectIcon.setImageResource(R.drawable.photo_preview_selected);
        else
            activity.selectIcon.setImageResource(R.drawable.photo_preview_unselected);
    }
}

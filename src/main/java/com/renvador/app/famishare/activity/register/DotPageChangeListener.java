/*
 * Keeps the page-indicator dots in step with the pager: on each page change every dot up to
 * pageCount is reset to the normal drawable and the selected one gets circle_5.
 */
package com.renvador.app.famishare.activity.register;

import android.support.v4.view.ViewPager;

import com.renvador.app.famishare.R;

class DotPageChangeListener implements ViewPager.OnPageChangeListener {
    final RegisterRecommendInvitateActivity activity;

    DotPageChangeListener(RegisterRecommendInvitateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int index) {
        // For example, with pageCount 3 and page 1 selected, dots 0 and 2 end up normal and dot 1
        // highlighted.
        for (int i = 0; i < activity.pageCount; i++) {
            activity.dotsLayout.getChildAt(i)
                    .setBackgroundResource(R.drawable.dot_normal);
        }
        activity.dotsLayout.getChildAt(index).setBackgroundResource(
                R.drawable.circle_5);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

/*
 * Keeps the guide's four page indicators in step with the selected ViewPager page. Each of pages 0
 * to 2 turns on its own indicator, turns the others off and shows the guide layout. On the last
 * page every indicator is off, the layout is hidden and the first-launch flag is cleared, so
 * reaching that page counts as finishing the guide.
 */
package com.renvador.app.famishare.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.renvador.app.util.AppPrefs;
import com.renvador.app.famishare.R;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final GuideActivity activity;

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Cases 0 to 3 match the four fragments built by GuidePagerAdapter. Any other index
		// changes nothing.
		switch (arg0) {
		case 0:
			activity.indicator1.setImageResource(R.drawable.guide_on);
			activity.indicator2.setImageResource(R.drawable.guide_off);
			activity.indicator3.setImageResource(R.drawable.guide_off);
			activity.indicator4.setImageResource(R.drawable.guide_off);
			activity.guideLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			activity.indicator1.setImageResource(R.drawable.guide_off);
			activity.indicator2.setImageResource(R.drawable.guide_on);
			activity.indicator3.setImageResource(R.drawable.guide_off);
			activity.indicator4.setImageResource(R.drawable.guide_off);
			activity.guideLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			activity.indicator1.setImageResource(R.drawable.guide_off);
			activity.indicator2.setImageResource(R.drawable.guide_off);
			activity.indicator3.setImageResource(R.drawable.guide_on);
			activity.indicator4.setImageResource(R.drawable.guide_off);
			activity.guideLayout.setVisibility(View.VISIBLE);
			break;
		// The last page leaves all four indicators off rather than lighting indicator4.
		case 3:
			activity.indicator1.setImageResource(R.drawable.guide_off);
			activity.indicator2.setImageResource(R.drawable.guide_off);
			activity.indicator3.setImageResource(R.drawable.guide_off);
			activity.indicator4.setImageResource(R.drawable.guide_off);
			activity.guideLayout.setVisibility(View.INVISIBLE);
			// The flag is written each time page 3 is selected, so swiping back and forth writes
			// it again.
			AppPrefs.markNotFirstIn(activity);
			break;
		}

	}
};

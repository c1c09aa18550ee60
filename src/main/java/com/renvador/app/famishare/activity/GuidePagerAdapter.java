/*
 * Supplies the guide ViewPager with four GuideFragment pages, built once in the constructor. Each
 * page receives an "index" argument from 0 to 3. Paging is served from that fixed list.
 */
package com.renvador.app.famishare.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

class GuidePagerAdapter extends FragmentStatePagerAdapter {

	final GuideActivity activity;
	ArrayList<GuideActivity.GuideFragment> fragments = new ArrayList<GuideActivity.GuideFragment>();

	public GuidePagerAdapter(GuideActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
		// The count of 4 must match the cases handled by GuidePageChangeListener. A fifth page
		// would leave the indicators unchanged.
		for (int i = 0; i < 4; i++) {
			GuideActivity.GuideFragment fragment = new GuideActivity.GuideFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("index", i);
			fragment.setArguments(bundle);
			fragments.add(fragment);
		}
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int index) {
		return fragments.get(index);
	}
};

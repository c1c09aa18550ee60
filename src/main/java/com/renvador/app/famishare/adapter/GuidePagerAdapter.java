/*
 * Shows a fixed list of prebuilt views as pager pages. instantiateItem adds the view at a position
 * to the ViewPager and returns that same view as the page key, which isViewFromObject compares by
 * identity. destroyItem removes the view but keeps it in the list, so it is added again when the
 * page comes back.
 */
package com.renvador.app.famishare.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
	//界面列表
	private List<View> views;
	public GuidePagerAdapter(List<View> views){
		this.views = views;
	}

	@Override public void destroyItem(View container, int position, Object object) {
		( (ViewPager) container ).removeView(views.get(position));
	}

	@Override public int getCount() {
		return views.size();
	}

	@Override public Object instantiateItem(View container, int position) {
		( (ViewPager) container ).addView(views.get(position));
		return views.get(position);
	}

	@Override public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0==arg1;
	}

}

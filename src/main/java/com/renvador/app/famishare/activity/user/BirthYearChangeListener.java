/*
 * Rebuilds the day list when the new position j is taken as a month index. It calls updateDays for
 * the selected year and months.get(j), then installs a fresh BirthWheelAdapter on the day wheel.
 * Finally it writes the resulting date into birthText and recolors the month wheel's item views
 * against j.
 */
package com.renvador.app.famishare.activity.user;

import android.widget.TextView;

import com.renvador.app.famishare.R;
import com.renvador.app.view.wheel.WheelView;

import java.util.Iterator;

class BirthYearChangeListener implements
		com.renvador.app.view.wheel.WheelChangeListener {
	final ChangeUBirthActivity activity;

	BirthYearChangeListener(ChangeUBirthActivity changeubirthactivity)
	{
		activity = changeubirthactivity;
	}

	@Override
	public void onChanged(WheelView wheelview, int i, int j)
	{
		// updateDays refills activity.days. A new adapter is then installed because
		// BirthWheelAdapter keeps no observers, so the day wheel would not otherwise see the
		// refilled list.
		activity.updateDays(activity.years.get(activity.yearWheel.getCurrentItem()), activity.months.get(j));
		Object obj = new BirthWheelAdapter(activity, activity.days, activity.dayWheel);
		activity.dayWheel.setViewAdapter(((com.renvador.app.view.wheel.WheelItemsAdapter) (obj)));
		obj = String.valueOf(activity.years.get(activity.yearWheel.getCurrentItem()));
		String s = String.valueOf(activity.months.get(activity.monthWheel.getCurrentItem()));
		// The day wheel may still sit past the end of a shorter list, so its index is clamped to
		// the last day. For example, position 30 with 29 days reads index 28.
		String s1 = String.valueOf(activity.days.get(activity.dayWheel.getCurrentItem() <= activity.days.size() - 1 ? activity.dayWheel.getCurrentItem() : activity.days.size() - 1));
		String s2;
		String s3;
		// Month and day are zero-padded to two digits, giving text like 2001-02-09.
		if(s.length() == 1)
		{
			s2 = (new StringBuilder("0")).append(s).toString();
		} else
		{
			s2 = s;
		}
		if(s1.length() == 1)
		{
			s3 = (new StringBuilder("0")).append(s1).toString();
		} else
		{
			s3 = s1;
		}
		activity.birthText.setText((new StringBuilder(String.valueOf(obj))).append("-").append(s2).append("-").append(s3).toString());
		// Walks the month wheel's tracked views: the one tagged with j turns dark and the rest
		// turn grey.
		Iterator iterator = ((BirthWheelAdapter)activity.monthWheel.getViewAdapter()).getTextViews().iterator();
		while(iterator.hasNext()) 
		{
			TextView textview = (TextView)iterator.next();
			if(String.valueOf(j).equals(textview.getTag()))
			{
				textview.setTextColor(activity.getResources().getColor(R.color.deepblacktxt));
			} else
			{
				textview.setTextColor(activity.getResources().getColor(R.color.grey2));
			}
		}
	}
}

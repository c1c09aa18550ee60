/*
 * Reacts to a change on the day wheel of ChangeUBirthActivity. It rebuilds the displayed birth
 * date from the current year, month and day selections, then recolors the day wheel's item views.
 * It reads the activity's years, months and days lists along with their wheels, so those lists
 * must match the wheel positions whenever this callback fires.
 */
package com.renvador.app.famishare.activity.user;

import android.widget.TextView;

import com.renvador.app.famishare.R;
import com.renvador.app.view.wheel.WheelView;

import java.util.Iterator;

class BirthDayChangeListener implements
		com.renvador.app.view.wheel.WheelChangeListener {
	final ChangeUBirthActivity activity;

	BirthDayChangeListener(ChangeUBirthActivity changeubirthactivity)
	{
		activity = changeubirthactivity;
	}

	@Override
	public void onChanged(WheelView wheelview, int i, int j)
	{
		String s2;
		String s3;
		Iterator iterator;
		String s = String.valueOf(activity.years.get(activity.yearWheel.getCurrentItem()));
		String s1 = String.valueOf(activity.months.get(activity.monthWheel.getCurrentItem()));
		// The day index is clamped to the last entry of days because the list can be shorter than
		// the wheel position. For example, with the wheel at position 30 and 28 days, it reads
		// index 27.
		String dayText = String.valueOf(activity.days.get(activity.dayWheel.getCurrentItem() <= activity.days.size() - 1 ? activity.dayWheel.getCurrentItem() : activity.days.size() - 1));
		// Month and day are zero-padded to two characters, so year 1990, month 3, day 7 is shown
		// as 1990-03-07.
		if(s1.length() == 1)
		{
			s2 = (new StringBuilder("0")).append(s1).toString();
		} else
		{
			s2 = s1;
		}
		if(dayText.length() == 1)
		{
			s3 = (new StringBuilder("0")).append(dayText).toString();
		} else
		{
			s3 = dayText;
		}
		activity.birthText.setText((new StringBuilder(String.valueOf(s))).append("-").append(s2).append("-").append(s3).toString());
		// BirthWheelAdapter tags each item view with its position as a string. The view whose tag
		// equals the new position j turns dark and every other view turns grey.
		iterator = ((BirthWheelAdapter)activity.dayWheel.getViewAdapter()).getTextViews().iterator();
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

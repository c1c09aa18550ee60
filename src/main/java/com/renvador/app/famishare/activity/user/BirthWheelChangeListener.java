/*
 * Keeps the birthday text in step with the three wheels. On a change it rebuilds the day list when
 * February is selected, writes the chosen date as yyyy-MM-dd and highlights the selected year
 * entry. newValue is used as an index into years and matched against the year wheel's tags, so
 * this listener belongs on the year wheel.
 */
package com.renvador.app.famishare.activity.user;

import android.widget.TextView;

import com.renvador.app.famishare.R;
import com.renvador.app.view.wheel.WheelChangeListener;
import com.renvador.app.view.wheel.WheelView;

import java.util.ArrayList;

class BirthWheelChangeListener implements WheelChangeListener {
    final ChangeUBirthActivity activity;

    BirthWheelChangeListener(ChangeUBirthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // February: the number of days depends on the selected year
        if (activity.monthWheel.getCurrentItem() == 1) {
            // updateDays gets the newly selected year and the current month, and the day wheel
            // then gets a fresh adapter over activity.days.
            activity.updateDays(activity.years.get(newValue), activity.months.get(activity.monthWheel.getCurrentItem()));
            BirthWheelAdapter dWheel = new BirthWheelAdapter(activity, activity.days, activity.dayWheel);
            activity.dayWheel.setViewAdapter(dWheel);
        }
        Integer year = activity.years.get(activity.yearWheel.getCurrentItem());
        Integer month = activity.months.get(activity.monthWheel.getCurrentItem());
        // The day index is clamped to the last entry when days has fewer items than the wheel's
        // position, e.g. position 30 with 29 days reads index 28.
        Integer day = activity.days.get(activity.dayWheel.getCurrentItem() > (activity.days.size() - 1) ? (activity.days.size() - 1) : activity.dayWheel.getCurrentItem());
        // Single digits get a leading zero: year 1990, month 3 and day 7 give "1990-03-07".
        String m = month + "", d = day + "";
        if (m.length() == 1) {
            m = "0" + m;
        }
        if (d.length() == 1) {
            d = "0" + d;
        }
        activity.birthText.setText(year + "-" + m + "-" + d);


        BirthWheelAdapter adapter = (BirthWheelAdapter) activity.yearWheel.getViewAdapter();

        ArrayList<TextView> textViews = adapter.getTextViews();
        for (int j = 0; j < textViews.size(); j++) {
            TextView tv = textViews.get(j);

            // Each year text view is compared by its tag against the index written as a string.
            // Only the match is drawn dark, and every other entry is drawn grey.
            if ((newValue + "").equals(tv.getTag())) {
                tv.setTextColor(activity.getResources().getColor(R.color.deepblacktxt));
            } else {
                tv.setTextColor(activity.getResources().getColor(R.color.grey2));
            }
        }
    }
}

/*
 * Supplies the item views for the year, month and day wheels of ChangeUBirthActivity. Each integer
 * in its list becomes zero-padded text with a unit suffix chosen from the list size. Every view it
 * inflates has its TextView recorded in textViews, which the change listeners walk after a scroll
 * to recolor items. Each item's position is stored as a string tag so the listeners can find the
 * selected one. Observers are not kept, so when the list changes a fresh adapter is set on the
 * wheel.
 */
package com.renvador.app.famishare.activity.user;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvador.app.famishare.R;
import com.renvador.app.view.wheel.WheelView;

import java.util.ArrayList;

class BirthWheelAdapter implements com.renvador.app.view.wheel.WheelItemsAdapter {

    final ChangeUBirthActivity activity;
    /**
     * Grows only when getItemView inflates a new view. Recycled views are already in the list, and
     * views from getEmptyItemView are never added.
     */
    private ArrayList<TextView> textViews;
    private ArrayList<Integer> items;
    private WheelView wheel;

    public BirthWheelAdapter(ChangeUBirthActivity changeubirthactivity, ArrayList arraylist, WheelView wheelview) {
        activity = changeubirthactivity;
        textViews = new ArrayList<>();
        items = arraylist;
        wheel = wheelview;
    }

    @Override
    public void addObserver(DataSetObserver datasetobserver) {
        
    }

    @Override
    public void removeObserver(DataSetObserver datasetobserver) {
        
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public View getItemView(int i, View view, ViewGroup viewgroup) {
        WheelItemHolder wheelitemholder;
        String s;
        String s1;
        // A null view means a new layout is inflated and a WheelItemHolder is attached as its tag.
        // Otherwise the holder is read back from the recycled view's tag.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.window_wheel_item, null);
            wheelitemholder = new WheelItemHolder(this, view);
            view.setTag(wheelitemholder);
            textViews.add(wheelitemholder.textView);
        } else {
            wheelitemholder = (WheelItemHolder) view.getTag();
        }
        s = String.valueOf(items.get(i));
        String s2;
        if (s.length() == 1) {
            s2 = (new StringBuilder("0")).append(s).toString();
        } else {
            s2 = s;
        }
        // The suffix depends on the list size. More than 31 entries gets the year string, exactly
        // 12 gets the month string, 13 to 31 gets the day string, and fewer than 12 gets none. The
        // year check runs last so that it overrides the day suffix. For example, a 28-entry list
        // gets the day string and a 100-entry list the year string.
        if (items.size() > 12) {
            s1 = activity.getString(R.string.day);
        } else {
            s1 = "";
        }
        if (items.size() == 12) {
            s1 = activity.getString(R.string.month);
        }
        if (items.size() > 31) {
            s1 = activity.getString(R.string.year);
        }
        wheelitemholder.textView.setText((new StringBuilder(String.valueOf(s2))).append(s1).toString());
        // This position tag is what the change listeners compare against the new wheel index when
        // recoloring.
        wheelitemholder.textView.setTag(String.valueOf(i));
        // The item at the wheel's current position is drawn dark when bound, and all others grey.
        if (i == wheel.getCurrentItem()) {
            wheelitemholder.textView.setTextColor(activity.getResources().getColor(R.color.deepblacktxt));
        } else {
            wheelitemholder.textView.setTextColor(activity.getResources().getColor(R.color.grey2));
        }
        return view;
    }

    @Override
    public View getEmptyItemView(View view, ViewGroup viewgroup) {
        WheelItemHolder wheelitemholder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.window_wheel_item, null);
            wheelitemholder = new WheelItemHolder(this, view);
            view.setTag(wheelitemholder);
        } else {
            wheelitemholder = (WheelItemHolder) view.getTag();
        }
        // Empty slots show a single space instead of list data, and their views are not tracked in
        // textViews.
        wheelitemholder.textView.setText(" ");
        return view;
    }

    public ArrayList<TextView> getTextViews() {
        return textViews;
    }
}

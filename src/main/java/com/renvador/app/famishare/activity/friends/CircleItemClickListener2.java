/*
 * Handles taps in the circle picker. A tap flips the circle's selected flag only when the circle
 * accepts others or belongs to the current member. It then redraws the list and shows the selected
 * count on the confirm label.
 */
package com.renvador.app.famishare.activity.friends;

import android.view.View;
import android.widget.AdapterView;

import com.renvador.app.bean.FamiCircle;

class CircleItemClickListener2 implements AdapterView.OnItemClickListener {
	final FamiCircleSelectActivity activity;

	CircleItemClickListener2(FamiCircleSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position indexes shownCircles, so the adapter must show that list in the same order.
		// Taps on locked circles do nothing.
		if (activity.shownCircles.get(position).isOtherAddAble() || 
				activity.getCurrentMember().getUid().equals(activity.shownCircles.get(position).getUid()) ) {
			int num = 0;
			activity.shownCircles.get(position).setSelected(!activity.shownCircles.get(position).isSelected());
			activity.adapter.notifyDataSetChanged();
			for (FamiCircle fc : activity.shownCircles) {
				if (fc.isSelected()) {
					num++;
				}
			}
			// With no circle selected the label has no count; with three selected it ends in (3).
			String str = num == 0 ? "确定" : "确定(" + num + ")";
			activity.inviteText.setText(str);
		}
	}	
}

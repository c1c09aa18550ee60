/*
 * Orders FamiCircle objects so selected circles come before unselected ones when
 * FamiSharePostActivity sorts its circles; two circles with the same selection state compare
 * equal, so a stable sort keeps their existing order.
 */
package com.renvador.app.famishare.activity.share;

import com.renvador.app.bean.FamiCircle;

import java.util.Comparator;

class CircleSelectedComparator implements Comparator {

	final FamiSharePostActivity activity;

	CircleSelectedComparator(FamiSharePostActivity activity) {

		super();
		this.activity = activity;
	}

	public int compareSelected(FamiCircle circle0, FamiCircle circle1) {
		if (circle0.isSelected() == circle1.isSelected())
			return 0;
		else if (circle0.isSelected())
			return -1;
		else if (circle1.isSelected())
			return 1;
		else
			return 0;
	}

	@Override
	public int compare(Object obj0, Object obj1) {
		// The raw Comparator casts both arguments, so any element that is not a FamiCircle throws
		// ClassCastException.
		return compareSelected((FamiCircle) obj0, (FamiCircle)obj1);
	}

}

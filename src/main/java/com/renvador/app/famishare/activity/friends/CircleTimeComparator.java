/*
 * Orders FamiCircle items by add time, ascending. The raw compare casts both arguments, so it
 * suits only collections that hold nothing but FamiCircle.
 */
package com.renvador.app.famishare.activity.friends;

import com.renvador.app.bean.FamiCircle;
import com.renvador.app.util.TextUtil;

import java.util.Comparator;

class CircleTimeComparator implements Comparator {
	final FamiCircleSelectActivity activity;
	CircleTimeComparator(FamiCircleSelectActivity activity) {
		this.activity = activity;
	}
	
	public int compareAddTime(FamiCircle p1, FamiCircle p2) {
		// Both times go through TextUtil.parseLongOr with 0 as the fallback. The explicit
		// three-way test avoids the overflow a subtraction could give; 5 against 9 returns -1.
		long time1 = TextUtil.parseLongOr(p1.getAdd_time(), 0l);
        long time2 = TextUtil.parseLongOr(p2.getAdd_time(), 0l);
        return time1 > time2 ? 1 : ( time1 < time2 ? -1 : 0);
    }
	
	@Override
	public int compare(Object o1, Object o2) {
		return compareAddTime((FamiCircle)o1, (FamiCircle)o2);
	}
}

/*
 * Sorts visitors newest first by their add_time, parsed as a number.
 */
package com.renvador.app.famishare.activity.share;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.util.TextUtil;

import java.util.Comparator;

class VistorTimeComparator implements Comparator {

	final FamiShareVistorActivity activity;

	VistorTimeComparator(FamiShareVistorActivity activity) {

		super();
		this.activity = activity;
	}

	/**
	 * An add_time of "200" against "100" gives -1, so 200 comes first; a value that fails to parse
	 * counts as 0 and sorts after any positive time.
	 */
	public int compareByTime(FamiShare.Vistor lhs, FamiShare.Vistor rhs) {
		long time0 = TextUtil.parseLongOr(lhs.getAdd_time(), 0L);
		long time1 = TextUtil.parseLongOr(rhs.getAdd_time(), 0L);
		if (time0 > time1)
			return -1;
		if (time0 < time1)
			return 1;
		else
			return 0;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByTime((FamiShare.Vistor) lhs, (FamiShare.Vistor) rhs);
	}

}

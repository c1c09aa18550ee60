/*
 * Orders FamiShare objects newest first by add_time parsed as a long, with 0 passed as the
 * fallback. Times 200 and 100 compare as -1, so 200 sorts ahead. The raw compare casts both
 * arguments, so elements of other types throw ClassCastException.
 */
package com.renvador.app.util;

import com.renvador.app.bean.FamiShare;

import java.util.Comparator;

public class ShareAddTimeComparator implements Comparator {

    public int compareByAddTime(FamiShare o1, FamiShare o2) {
        long time1 = TextUtil.parseLongOr(o1.getAdd_time(), 0L);
        long time2 = TextUtil.parseLongOr(o2.getAdd_time(), 0L);

        if (time1 > time2) {
            return -1;
        } else if (time1 < time2) {
            return 1;
        }

        return 0;
    }


    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByAddTime((FamiShare) lhs, (FamiShare) rhs);
    }
}

/*
 * Comparator that sorts FamiShare objects newest first by their numeric add_time.
 */
package com.renvador.app.famishare.activity.fami;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.util.TextUtil;

import java.util.Comparator;

class ShareDetailComparator implements Comparator {

    final FamilyDetailActivity activity;

    ShareDetailComparator(FamilyDetailActivity activity) {
        this.activity = activity;
    }

    public int compareByAddTime(FamiShare obj1, FamiShare obj2) {
        long time1 = TextUtil.parseLongOr(obj1.getAdd_time(), 0);
        long time2 = TextUtil.parseLongOr(obj2.getAdd_time(), 0);
        // For example add_time "200" against "150" returns -1, putting the 200 share first; a
        // non-numeric time is treated as 0.
        if (time1 > time2) return -1;
        if (time1 < time2) return 1;
        return 0;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments are cast, so every element of the sorted list must be a FamiShare or a
        // ClassCastException is thrown.
        return this.compareByAddTime((FamiShare) lhs, (FamiShare) rhs);
    }

}

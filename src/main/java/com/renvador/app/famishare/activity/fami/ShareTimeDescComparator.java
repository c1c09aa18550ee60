/*
 * Comparator that sorts FamiShare objects by numeric add_time in descending order, newest first.
 */
package com.renvador.app.famishare.activity.fami;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.util.TextUtil;

import java.util.Comparator;

/**
 * 时间降序
 */
class ShareTimeDescComparator implements Comparator {
    final FamilyDetailActivity activity;

    ShareTimeDescComparator(FamilyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return this.compareByAddTime((FamiShare) lhs, (FamiShare) rhs);
    }

    /**
     * Returns -1 when obj1 is newer, 1 when it is older and 0 on a tie, so a stable sort such as
     * Collections.sort keeps tied shares in their existing order.
     */
    public int compareByAddTime(FamiShare obj1, FamiShare obj2) {
        long time1 = TextUtil.parseLongOr(obj1.getAdd_time(), 0);
        long time2 = TextUtil.parseLongOr(obj2.getAdd_time(), 0);
        if (time1 > time2) return -1;
        if (time1 < time2) return 1;
        return 0;
    }
}

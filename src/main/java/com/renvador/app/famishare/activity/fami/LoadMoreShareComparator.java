/*
 * Orders FamiShare objects newest first by numeric add_time; ShareListCallback uses it for shares
 * loaded after the last shown mid when a later page fails.
 */
package com.renvador.app.famishare.activity.fami;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.util.TextUtil;

import java.util.Comparator;

class LoadMoreShareComparator implements Comparator {
    final ShareListCallback owner;

    LoadMoreShareComparator(ShareListCallback owner) {
        this.owner = owner;
    }

    public int compareByAddTime(FamiShare obj1, FamiShare obj2) {
        // An add_time that does not parse counts as 0, so such a share sorts after any share with
        // a positive time.
        long time1 = TextUtil.parseLongOr(obj1.getAdd_time(), 0);
        long time2 = TextUtil.parseLongOr(obj2.getAdd_time(), 0);
        if (time1 > time2) return -1;
        if (time1 < time2) return 1;
        return 0;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return this.compareByAddTime((FamiShare) lhs, (FamiShare) rhs);
    }
}

/*
 * Orders circles by their fid read as an integer, ascending.
 */
package com.renvador.app.famishare.activity.register;

import com.renvador.app.bean.FamiCircle;
import com.renvador.app.util.TextUtil;

import java.util.Comparator;

/**
 * 亲友圈排序（按 fid 升序）
 */
class FamiCircleFidComparator implements Comparator {
    final RegisterRecommendInvitateActivity activity;

    FamiCircleFidComparator(RegisterRecommendInvitateActivity activity) {
        this.activity = activity;
    }

    public int compareCircles(FamiCircle fc1, FamiCircle fc2) {
        // An fid that does not parse falls back to 0, so "12" against an unparsable fid compares
        // 12 with 0 and returns 1.
        int f1 = TextUtil.parseIntOr(fc1.getFid(), 0);
        int f2 = TextUtil.parseIntOr(fc2.getFid(), 0);
        // Explicit comparisons instead of subtraction keep the result from overflowing on large or
        // negative ids.
        if (f1 < f2) {
            return -1;
        } else if (f1 == f2) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareCircles((FamiCircle) o1, (FamiCircle) o2);
    }
}

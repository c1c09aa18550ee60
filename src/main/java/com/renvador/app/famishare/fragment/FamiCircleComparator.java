/*
 * Orders circles by their fid read as a long, smallest first, with 0L passed to
 * TextUtil.parseLongOr as the fallback value. Sorting with it puts circles in rising numeric fid
 * order.
 */
package com.renvador.app.famishare.fragment;

import com.renvador.app.bean.FamiCircle;
import com.renvador.app.util.TextUtil;

import java.util.Comparator;

class FamiCircleComparator implements Comparator {
    final FamiCirclesFragment fragment;

    FamiCircleComparator(FamiCirclesFragment famicirclesfragment) {
        fragment = famicirclesfragment;
    }

    public int compareByFid(FamiCircle famicircle, FamiCircle famicircle1) {
        long l = TextUtil.parseLongOr(famicircle.getFid(), 0L);
        long l1 = TextUtil.parseLongOr(famicircle1.getFid(), 0L);
        // The three-way ternary returns -1, 0 or 1 without subtracting, so no long difference is
        // ever cut down to an int. For example, fids "12" and "7" give 1, and "7" and "7" give 0.
        return l <= l1 ? l >= l1 ? 0: -1 : 1;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        // The Comparator is raw, so any element that is not a FamiCircle fails here with a
        // ClassCastException.
        return compareByFid((FamiCircle) obj, (FamiCircle) obj1);
    }
}

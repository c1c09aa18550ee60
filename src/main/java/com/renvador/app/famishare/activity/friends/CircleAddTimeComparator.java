/*
 * Orders circles by add time, ascending, and compare simply delegates to compareAddTime.
 */
package com.renvador.app.famishare.activity.friends;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiCircle;
import com.renvador.app.util.TextUtil;

import java.util.Comparator;

class CircleAddTimeComparator implements Comparator<FamiCircle> {
    final BaseActivity activity;

    CircleAddTimeComparator(BaseActivity paramFamiFriendsActivity) {
        activity=paramFamiFriendsActivity;
    }

    public int compareAddTime(FamiCircle paramFamiCircle1, FamiCircle paramFamiCircle2) {
        // Add times are parsed as longs, and a missing or unparsable value counts as 0, so such
        // circles sort before every dated one.
        long l1 = TextUtil.parseLongOr(paramFamiCircle1.getAdd_time(), 0L);
        long l2 = TextUtil.parseLongOr(paramFamiCircle2.getAdd_time(), 0L);
        // Comparing explicitly instead of subtracting avoids long overflow and the loss of
        // precision when narrowing a difference to int.
        return l1 > l2 ? 1 : l1 < l2 ? -1 : 0;
     }

    @Override
	public int compare(FamiCircle paramFamiCircle1, FamiCircle paramFamiCircle2) {
        return compareAddTime(paramFamiCircle1, paramFamiCircle2);
     }
}

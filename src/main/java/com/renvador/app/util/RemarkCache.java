/*
 * Keeps one remark per user id in a static in-memory list. saveRemark replaces the entry with the
 * same uid or appends a new one, and getRemark hands back a fresh copy carrying only uid and
 * remark.
 */
package com.renvador.app.util;

import com.renvador.app.bean.FamiRemark;

import java.util.ArrayList;

public class RemarkCache {

    private static ArrayList<FamiRemark> remarks = new ArrayList<>();

    public static FamiRemark getRemark(String uid) {
        if (TextUtil.isEmpty(uid)) {
            return null;
        }

        FamiRemark remark = null;

        for (int i = 0; i < remarks.size(); i++) {
           // Scans the whole list and keeps the last match; saveRemark never stores two entries
           // with one uid, so this is the only match.
           remark = remarks.get(i).getUid().equals(uid) ? remarks.get(i) : remark;
        }

        if (remark != null) {
            FamiRemark copy = new FamiRemark();
            copy.setUid(remark.getUid());
            copy.setRemark(remark.getRemark());
            return copy;
        }

        return null;
    }

    public static void saveRemark(FamiRemark remark) {
        if (remark == null || TextUtil.isEmpty(remark.getUid())) {
            return;
        }

        for (int i = 0; i < remarks.size(); i++) {
            if (remarks.get(i).getUid().equals(remark.getUid())) {
                // The caller's object itself is stored, not a copy.
                remarks.set(i, remark);
                return;
            }
        }

        remarks.add(remark);
    }

}

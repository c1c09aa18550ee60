/*
 * Keeps an in-memory, process-wide list of circles keyed by fid and hands out detached copies of
 * them. saveCircle inserts or replaces by fid, removeCircle drops every entry with that fid, and
 * clear empties the list. getCircleById and copyCircles return new FamiCircle objects with their
 * own uid lists, so callers can edit them without touching the cached entries. Nothing here is
 * synchronized, so all calls share one unguarded list.
 */
package com.renvador.app.util;

import com.renvador.app.bean.FamiCircle;

import java.util.ArrayList;

public class FamiCircleCache {

    /**
     * Entries come only from saveCircle, which keeps at most one entry per fid.
     */
    private static ArrayList<FamiCircle> circles = new ArrayList<FamiCircle>();

    /**
     * Returns null for an empty fid or when no entry matches; otherwise returns a field-by-field
     * copy of the match.
     */
    public static FamiCircle getCircleById(String fid) {
        if (TextUtil.isEmpty(fid))
            return null;
        FamiCircle exist = null;
        for (int i = 0; i < circles.size(); i++) {
            // The scan never stops early, so if two entries shared a fid the later one would win.
            exist = circles.get(i).getFid().equals(fid) ? circles.get(i) : exist;
        }
        if (exist != null) {
            FamiCircle item = new FamiCircle();
            item.setAdd_time(exist.getAdd_time());
            item.setAdd_time_format(exist.getAdd_time_format());
            item.setFid(exist.getFid());
            item.setLogo(exist.getLogo());
            item.setName(exist.getName());
            item.setSelected(exist.isSelected());
            item.setUid(exist.getUid());
            // The uid list is rebuilt element by element, so adding or removing uids on the copy
            // leaves the cached list unchanged; a null source list becomes an empty list.
            ArrayList<String> uidList = new ArrayList<String>();
            if (exist.getUid_list() != null) {
                for (String uid : exist.getUid_list()) {
                    uidList.add(uid);
                }
            }
            item.setUid_list(uidList);
            item.setType(exist.getType());
            item.setTruename(exist.getTruename());
            item.setPhoto_count(exist.getPhoto_count());
            item.setOtherAddAble(exist.isOtherAddAble());
            item.setNickname(exist.getNickname());
            item.setMessage_count(exist.getMessage_count());
            ArrayList<String> uidList2 = new ArrayList<String>();
            if (exist.getUid_list() != null) {
                for (String uid : exist.getUid_list()) {
                    uidList2.add(uid);
                }
            }
            item.setUid_list(uidList2);
            item.setMember_count(exist.getMember_count());
            item.setLike_count(exist.getLike_count());
            item.setLast_update_time_format(exist.getLast_update_time_format());
            item.setLast_update_time(exist.getLast_update_time());
            item.setLast_pub_time_format(exist.getLast_pub_time_format());
            item.setLast_pub_time(exist.getLast_pub_time());
            item.setIs_mine(exist.getIs_mine());
            item.setIs_del(exist.getIs_del());
            item.setIs_allow(exist.getIs_allow());
            item.setInvite_code(exist.getInvite_code());
            return item;
        }
        return null;
    }

    /**
     * Fills the caller's list with copies of every cached circle in cache order, or creates a new
     * list when null is passed; any previous contents of the caller's list are discarded.
     */
    public static ArrayList<FamiCircle> copyCircles(ArrayList<FamiCircle> boxes) {
        if (boxes == null)
            boxes = new ArrayList<FamiCircle>();
        else
            boxes.clear();
        for (int i = 0; i < circles.size(); i++) {
            FamiCircle exist = circles.get(i);
            FamiCircle item = new FamiCircle();
            item.setAdd_time(exist.getAdd_time());
            item.setAdd_time_format(exist.getAdd_time_format());
            item.setFid(exist.getFid());
            item.setLogo(exist.getLogo());
            item.setName(exist.getName());
            item.setSelected(exist.isSelected());
            item.setUid(exist.getUid());
            // Same per-copy uid list as in getCircleById, so edits made through the returned boxes
            // never reach the cache.
            ArrayList<String> uidList = new ArrayList<String>();
            if (exist.getUid_list() != null) {
                for (String uid : exist.getUid_list()) {
                    uidList.add(uid);
                }
            }
            item.setUid_list(uidList);
            item.setType(exist.getType());
            item.setTruename(exist.getTruename());
            item.setPhoto_count(exist.getPhoto_count());
            item.setOtherAddAble(exist.isOtherAddAble());
            item.setNickname(exist.getNickname());
            item.setMessage_count(exist.getMessage_count());
            ArrayList<String> uidList2 = new ArrayList<String>();
            if (exist.getUid_list() != null) {
                for (String uid : exist.getUid_list()) {
                    uidList2.add(uid);
                }
            }
            item.setUid_list(uidList2);
            item.setMember_count(exist.getMember_count());
            item.setLike_count(exist.getLike_count());
            item.setLast_update_time_format(exist.getLast_update_time_format());
            item.setLast_update_time(exist.getLast_update_time());
            item.setLast_pub_time_format(exist.getLast_pub_time_format());
            item.setLast_pub_time(exist.getLast_pub_time());
            item.setIs_mine(exist.getIs_mine());
            item.setIs_del(exist.getIs_del());
            item.setIs_allow(exist.getIs_allow());
            item.setInvite_code(exist.getInvite_code());
            boxes.add(item);
        }
        return boxes;
    }

    public static void clear() {
        circles.clear();
    }

    /**
     * Replaces the entry with the same fid in place, keeping its position, or appends at the end
     * when the fid is new; null circles and circles with an empty fid are ignored.
     */
    public static void saveCircle(FamiCircle circle) {
        if (circle == null || TextUtil.isEmpty(circle.getFid()))
            return;
        for (int i = 0; i < circles.size(); i++) {
            if (circles.get(i).getFid().equals(circle.getFid())) {
                // The stored object is the caller's own instance, not a copy, so later changes to
                // it are visible in the cache.
                circles.set(i, circle);
                return;
            }
        }
        circles.add(circle);
    }

    public static int size() {
        return circles.size();
    }

    /**
     * Matches by fid only, so a different object with the same fid still removes the entry.
     */
    public static void removeCircle(FamiCircle circle) {
        if (circle == null || TextUtil.isEmpty(circle.getFid()))
            return;
        for (int i = 0; i < circles.size(); i++) {
            if (circles.get(i).getFid().equals(circle.getFid())) {
                circles.remove(i);
                // After each removal the method calls itself and rescans from the start, so every
                // entry with that fid is removed; the recursion stops when a pass finds no match.
                removeCircle(circle);
                return;
            }
        }
    }

}

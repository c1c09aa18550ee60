/*
 * Keeps the shared in-memory list of feed shares that the loaders, tasks and callbacks read and
 * change, and tells up to five list adapters to redraw. Shares are identified by mid, or by
 * client_sign while their mid still equals placeholderMid. loadShares fills the list from the
 * local database and runs cleanShares, which drops comments and likes by unknown users, drops
 * shares the user may not see, and sorts newest first. It then asks the server for info updates,
 * which ShareSyncCallback handles. The static synchronized methods all lock on the class.
 */
package com.renvador.app.util;

import android.content.Context;
import android.widget.BaseAdapter;

import com.renvador.app.bean.FamiConfig;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.FamiShareUpdate;
import com.renvador.app.net.FamiApi;

import java.util.ArrayList;
import java.util.Collections;

public class ShareCache {

    /**
     * Null until findShare, addOrUpdateShare, removeShare or loadShares assigns it. getShares
     * returns this very list, so callers that call size() on it need one of those to have run
     * first.
     */
    private static ArrayList<FamiShare> shares;

    private static BaseAdapter adapterHome;

    private static BaseAdapter adapterProfile;

    private static BaseAdapter adapterFeed;

    private static BaseAdapter adapterSearch;

    private static BaseAdapter adapterTopic;

    /**
     * Mid value of a share that has no server mid yet; such shares are matched by client_sign.
     * Passed as the clientSign argument of findShare, it means match on mid alone.
     */
    public static String placeholderMid = "0";

    /**
     * Returns the first share whose mid and client_sign both match. For a real mid with clientSign
     * equal to placeholderMid, it returns the first share with that mid, which is how
     * ShareSyncCallback calls it. A null list is replaced by an empty one and null is returned.
     */
    public static FamiShare findShare(String mid, String clientSign) {
        if (shares != null) {
            for (FamiShare item : shares) {
                if((mid.equals(item.getMid()) && clientSign.equals(item.getClient_sign()))
                        || (!placeholderMid.equals(mid) && mid.equals(item.getMid()) && placeholderMid.equals(clientSign))) {
                    return item;
                }
            }
        } else {
            shares = new ArrayList<FamiShare>();
        }

        return null;
    }

    /**
     * Each adapter that is set gets notifyDataSetChanged; unset ones are skipped.
     */
    public static void notifyAdapters() {
        if (adapterHome != null) {
            adapterHome.notifyDataSetChanged();
        }

        if (adapterProfile != null) {
            adapterProfile.notifyDataSetChanged();
        }

        if (adapterFeed != null) {
            adapterFeed.notifyDataSetChanged();
        }

        if (adapterSearch != null) {
            adapterSearch.notifyDataSetChanged();
        }

        if (adapterTopic != null) {
            adapterTopic.notifyDataSetChanged();
        }
    }

    public static void loadShares(Context context, final String uid) {
        if (TextUtil.isEmpty(uid)) {
            return;
        }

        FamiCacheDao.getInstance(context).self();
        // Replaces the list with the database shares for uid, bounded by the current time in whole
        // seconds; for example, 1000500 ms gives "1000".
        shares = FamiCacheDao.getInstance(context).queryShares(uid, System.currentTimeMillis() / 1000 + "");

        cleanShares(uid);
        uploadShareUpdates(context, uid);
    }

    public static void setAdapter(BaseAdapter adapterHome) {
        ShareCache.adapterHome = adapterHome;
    }

    /**
     * Inserts or replaces a share. A placeholder-mid share matches by client_sign; any other share
     * matches by equal mid or by equal non-empty client_sign. A match is replaced at the same
     * index, and the new object inherits the old one's shareInfo. With no match, the new share
     * goes to index 0. Example: for the list [A mid 5, B mid 7], a share with mid 7 replaces B at
     * index 1. A share with mid 9 and a new client_sign matches nothing, so at the last index it
     * is inserted first.
     */
    public static void addOrUpdateShare(FamiShare share) {
        if (share == null) return;

        if (shares == null) {
            shares = new ArrayList<FamiShare>();
        }

        if (shares.size() == 0) {
            shares.add(share);
        } else {
            for (int i = 0; i < shares.size(); i++) {
                FamiShare item = shares.get(i);
                if (item == null) continue;

                if(placeholderMid.equals(share.getMid())) {
                    if (item.getClient_sign().equals(share.getClient_sign())) {
                        shares.remove(item);
                        share.setShareInfo(item.getShareInfo());
                        shares.add(i, share);
                        break;
                    }
                } else if (item.getMid().equals(share.getMid())
                        || (item.getClient_sign().equals(share.getClient_sign())
                        && !TextUtil.isEmpty(item.getClient_sign()))) {

                    shares.remove(item);
                    share.setShareInfo(item.getShareInfo());
                    shares.add(i, share);

                    break;
                }

                // Tested after the match checks, so the insert happens only once the last element
                // has failed to match; the break ends the loop before it sees the shifted list.
                if (i == shares.size() - 1) {
                    shares.add(0, share);
                    break;
                }
            }
        }

    }

    /**
     * Order matters: invalid comments and likes are removed before visibility filtering, and
     * sorting runs last on what is left. Any exception is reported and swallowed, which can leave
     * the list partly cleaned.
     */
    public static synchronized void cleanShares(String uid) {
        try {
            removeInvalidComments(shares);
            removeInvalidLikes(shares);
            filterByMember(uid, shares);
            sortShares(shares);
        } catch (Exception e) {
            HeartBeatReporter.reportException(e);
            e.printStackTrace();
        }
    }

    /**
     * Same passes as cleanShares, applied to a caller's list and without the catch, so exceptions
     * reach the caller.
     */
    public static synchronized void cleanShareList(String uid, ArrayList<FamiShare> list) {
        removeInvalidComments(list);
        removeInvalidLikes(list);
        filterByMember(uid, list);
        sortShares(list);
    }

    public static synchronized void sortShares(ArrayList<FamiShare> list) {
        Collections.sort(list, new ShareAddTimeComparator());
    }

    public static ArrayList<FamiShare> getShares() {
        return shares;
    }

    /**
     * Builds one update request per share that has a server mid, carrying its uid, mid and info
     * last-update time. All requests are sent in one call, and ShareSyncCallback applies the
     * reply.
     */
    private static void uploadShareUpdates(Context context, final String uid) {
        ArrayList<FamiShareUpdate> updates = new ArrayList<FamiShareUpdate>();

        ShareSyncCallback callback = new ShareSyncCallback(context, uid);

        for (int i = 0; i < shares.size(); i++) {
            if (placeholderMid.equals(shares.get(i).getMid())) continue;

            FamiShareUpdate request = new FamiShareUpdate();
            request.setUid(shares.get(i).getUid());
            request.setMid(shares.get(i).getMid());
            request.setLast_update_time(shares.get(i).getInfoLastUpdateTime());
            updates.add(request);
        }

        FamiApi.getMessageUpdate(uid, updates, callback);
    }

    /**
     * Removes at most the first match: by client_sign for a placeholder-mid share, otherwise by
     * mid. A null list is replaced by an empty one.
     */
    public static void removeShare(FamiShare share) {
        if (share == null) return;

        if (shares == null) {
            shares = new ArrayList<FamiShare>();
            return;
        } else {
            for (int i = 0; i < shares.size(); i++) {
                FamiShare item = shares.get(i);

                if(placeholderMid.equals(share.getMid())) {
                    if (item.getClient_sign().equals(share.getClient_sign())) {
                        shares.remove(item);
                        break;
                    }
                } else if (item.getMid().equals(share.getMid())) {
                    shares.remove(item);
                    break;
                }
            }
        }
    }

    /**
     * Removes shares the user may not see. An unknown uid leaves the list alone, and a member with
     * no fid list empties it. Type "6" shares older than the configured hidden time are removed. A
     * share by someone else is removed if MemberStore doesn't know the author, or if none of the
     * member's fids appears in the share's fid_list; the user's own shares skip that test. After
     * each removal the scan restarts from index 0 by recursion, so indexes never shift mid-loop,
     * and each removal adds one call depth.
     */
    public static synchronized void filterByMember(String uid, ArrayList<FamiShare> list) {
        FamiMember member = MemberStore.findMember(uid);
        if (member == null) return;

        ArrayList<String> fidList = member.getFid_list();
        if (fidList == null) {
            list.clear();
            return;
        }

        for (int i = 0; i < list.size(); i++) {

            if ("6".equals(list.get(i).getType())) {

                long hiddenTime = TextUtil.parseLongOr(FamiConfig.getConfig().getJinkuai_message_hidden_time(), 0L);
                long addTime = TextUtil.parseLongOr(list.get(i).getAdd_time(), 0L);
                // Ages are in seconds: with a hidden time of 3600 and a share added 4000 seconds
                // ago, 4000 > 3600, so the share is removed.
                if (System.currentTimeMillis() / 1000 - addTime > hiddenTime) {
                    list.remove(i);
                    filterByMember(member.getUid(), list);
                    return;
                }

            }

            if (!list.get(i).getUid().equals(uid)) {

                if (MemberStore.findMember(list.get(i).getUid()) == null) {
                    list.remove(i);
                    filterByMember(member.getUid(), list);
                    return;
                }

                ArrayList<String> shareFids = list.get(i).getFid_list();

                boolean canSee = false;
                int j = 0;
                int k = 0;
                for (k = 0; k < fidList.size(); k++) {
                    String mFid = fidList.get(k);
                    if (shareFids != null) {
                        for (j = 0; j < shareFids.size(); j++) {
                            String sFid = shareFids.get(j);
                            if (mFid.equals(sFid)) {
                                canSee = true;
                                break;
                            }
                        }
                    }

                    if (canSee) {
                        break;
                    }
                }

                // With a non-empty fidList, canSee being false here means both loops ran to their
                // end, so the share is removed.
                if (!canSee && (shareFids == null || j == shareFids.size()) && k == fidList.size()) {
                    list.remove(i);
                    filterByMember(member.getUid(), list);
                    return;
                }
            }
        }
    }

    /**
     * Drops likes whose uid MemberStore doesn't know. After one removal, the for-each over that
     * like list must not continue, so it breaks. The recursive call first rescans every share from
     * the start to catch any remaining invalid likes.
     */
    public static synchronized void removeInvalidLikes(ArrayList<FamiShare> list) {
        for (FamiShare share : list) {

            if (share.getLike_list() != null) {

                for (FamiShare.Like like : share.getLike_list()) {

                    if (MemberStore.findMember(like.getUid() + "") == null) {
                        share.getLike_list().remove(like);
                        removeInvalidLikes(list); // iterate all objects and arrays again to make sure not missing any

                        break; // restart the for loop
                    }

                }

            }
        }
    }

    public static synchronized void removeInvalidComments(ArrayList<FamiShare> list) {
        for (FamiShare share : list) {

            if (share.getComment_list() != null) {

                for (FamiShare.Comment comment : share.getComment_list()) {

                    if (MemberStore.findMember(comment.getUid() + "") == null) {
                        share.getComment_list().remove(comment);
                        removeInvalidComments(list);
                        break;
                    }

                    // A reply_uid that is empty or "0" is not checked; any other value must belong
                    // to a known member, or the comment is removed.
                    if (!TextUtil.isEmpty(comment.getReply_uid() + "") && !"0".equals(comment.getReply_uid() + "")) {
                        if (MemberStore.findMember(comment.getReply_uid() + "") == null) {
                            share.getComment_list().remove(comment);
                            removeInvalidComments(list);
                            break;
                        }
                    }

                }

            }
        }
    }

}

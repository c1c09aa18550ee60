/*
 * Updates FamilyDetailActivity's share list when a sent share arrives as JSON in a broadcast.
 * Broadcasts carrying an offlineTaskId extra are ignored. Otherwise it reads the cached copy of
 * the share by client_sign and drops the mid -1 entry. It then replaces the matching entry with
 * the cached copy, sets its mid when no copy exists, or inserts the copy at the top, and scrolls
 * to position 1.
 */
package com.renvador.app.famishare.activity.fami;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;

class ShareSentReceiver extends BroadcastReceiver {

    final FamilyDetailActivity activity;

    ShareSentReceiver(FamilyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {

        String data = intent.getExtras().getString("share");
        FamiShare share = GsonHolder.getGson().fromJson(data, FamiShare.class);
        String client_sign = share.getClient_sign();
        String maxMid = share.getMid();
        if (!intent.getExtras().containsKey("offlineTaskId")) {
            Cursor cursor = FamiCacheDao.getInstance(activity).queryNewsByLocalId(activity.getCurrentMember().getUid(), client_sign);
            FamiShare cacheShare = null;
            // Only a non-null cursor is read; the newsData column of its first row holds the share
            // JSON.
            if (cursor != null) {
                cursor.moveToFirst();
                String s = cursor.getString(cursor.getColumnIndex("newsData"));
                cacheShare = GsonHolder.getGson().fromJson(s, FamiShare.class);
                cursor.close();
            }
            activity.shareLayout.setVisibility(View.VISIBLE);
            for (FamiShare s : activity.shares) {
                if (s.getMid().equals("-1")) {
                    // Breaking straight after remove ends the for-each before its iterator can
                    // throw ConcurrentModificationException.
                    activity.shares.remove(s);
                    break;
                }
            }
            for (int i = 0; i < activity.shares.size(); i++) {

                if (client_sign.equals(activity.shares.get(i).getClient_sign())) {

                    if (cacheShare != null) {
                        activity.shares.remove(i);
                        activity.shares.add(i, cacheShare);
                    } else {
                        activity.shares.get(i).setMid(maxMid);
                    }
                    activity.adapter.notifyDataSetChanged();
                    break;
                }
                // Reaching the last index without a match prepends the cached copy; for example
                // three unrelated shares become four with the new one at index 0, and with no
                // cached copy nothing is added.
                if (i == activity.shares.size() - 1) {
                    if (cacheShare != null) {
                        activity.shares.add(0, cacheShare);
                        activity.adapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
            // The loop body never runs on an empty list, so the cached copy is added here for that
            // case.
            if (activity.shares.size() == 0 && cacheShare != null) {
                activity.shares.add(cacheShare);
                activity.adapter.notifyDataSetChanged();
            }
            activity.recyclerView.scrollToPosition(1);
        }

    }

}

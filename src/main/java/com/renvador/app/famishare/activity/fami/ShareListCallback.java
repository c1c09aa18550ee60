/*
 * Receives the share-list response for FamilyDetailActivity. On success the raw JSON goes to a
 * ShareListTask, which parses and caches it in runInBackground and updates the list in onFinished.
 * On failure it falls back to shares from activity.loadShares, sorted newest first. An empty
 * result leaves a single mid -1 entry with the share layout hidden. It then clears loading and
 * steps any page after the first back by one.
 */
package com.renvador.app.famishare.activity.fami;

import android.view.View;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.ShareListUtil;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;

/**
 * 刷新
 */
class ShareListCallback extends ApiRequest {

    final FamilyDetailActivity activity;

    ShareListCallback(FamilyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, int statusCode, String message) {
        super.onError(errorCode, statusCode, message);
        ArrayList<FamiShare> serverShareList;
        if (activity.page == 1) {
            // The first page passes Integer.MAX_VALUE as the mid argument; later pages pass the
            // mid of the last shown share.
            serverShareList = activity.loadShares(Integer.MAX_VALUE + "");

            java.util.Collections.sort(serverShareList, new RefreshShareComparator(ShareListCallback.this));
            ShareListUtil.processShares(serverShareList);
            // Cached shares fill the list only when it is empty or holds one entry with mid -1 or
            // -2; a list of real shares is left as it is.
            if (activity.shares.size() == 1
                    && (activity.shares.get(0).getMid().equals("-1") || activity.shares.get(0).getMid().equals("-2"))
                    ) {
                activity.shares.clear();
                activity.shares.addAll(serverShareList);
            } else if (activity.shares.size() == 0) {
                activity.shares.addAll(serverShareList);
            }
            activity.adapter.notifyDataSetChanged();
            if (activity.shares.size() == 0) {
                activity.shareLayout.setVisibility(View.GONE);
                FamiShare empty = new FamiShare();
                empty.setMid("-1");
                activity.shares.add(empty);
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            // This reads the last entry, so a later page requires the list to be non-empty.
            String lastMid = activity.shares.get(activity.shares.size() - 1).getMid();
            serverShareList = activity.loadShares(lastMid);
            java.util.Collections.sort(serverShareList, new LoadMoreShareComparator(ShareListCallback.this));
            ShareListUtil.processShares(serverShareList);
            activity.shares.addAll(serverShareList);
            activity.adapter.notifyDataSetChanged();
            if (activity.shares.size() == 0) {
                activity.shareLayout.setVisibility(View.GONE);
                FamiShare empty = new FamiShare();
                empty.setMid("-1");
                activity.shares.add(empty);
                activity.adapter.notifyDataSetChanged();
            }
        }
        activity.loading = false;
        // For example a failed request for page 3 leaves page at 2, while page 1 stays 1.
        if (activity.page != 1) activity.page--;
    }

    @Override
    public void onSuccess(final String result) throws JSONException {
        super.onSuccess(result);
        activity.runTask(new ShareListTask(ShareListCallback.this).setParam(result));
    }

}

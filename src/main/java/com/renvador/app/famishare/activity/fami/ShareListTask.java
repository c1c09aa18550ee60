/*
 * Processes a successful share-list response in two steps. runInBackground parses the JSON array
 * and saves each share to the local cache under the current member's uid. It then reads shares
 * back through activity.loadShares, sorts them newest first, runs processShares and returns them
 * as JSON. onFinished parses that JSON and updates the activity's list, clearing it first on page
 * 1. A null or empty response sets noMore and yields a null result.
 */
package com.renvador.app.famishare.activity.fami;

import android.view.View;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.ShareListUtil;
import com.renvador.app.util.TextUtil;

import java.util.ArrayList;
import java.util.Collections;

class ShareListTask extends FamiAsyncTask {
    final ShareListCallback owner;

    ShareListTask(ShareListCallback owner) {
        this.owner = owner;
    }


    @Override
    public String runInBackground(String... params) {
        ArrayList<FamiShare> serverShareList;
        serverShareList = GsonHolder.getGson().fromJson(getParams()[0], new ShareListTypeToken(this).getType());
        if (serverShareList == null ||
                serverShareList.size() == 0) {
            owner.activity.noMore = true;
            return null;
        }
        for (int i = 0; i < serverShareList.size(); i++) {
            FamiCacheDao.getInstance(owner.activity).saveShare(serverShareList.get(i),
                    owner.activity.getCurrentMember().getUid());
        }

        // The cache is read back from the first share's mid plus one; for example mid "120" gives
        // "121", and an unparsable mid gives -1 + 1, that is "0".
        int maxmid = TextUtil.parseIntOr(serverShareList.get(0).getMid(), -1);
        serverShareList = owner.activity.loadShares((maxmid + 1) + "");
        if (serverShareList == null
                || serverShareList.size() == 0) {
            owner.activity.noMore = true;
            return null;
        }
        Collections.sort(serverShareList, new ShareTaskTimeComparator(this));
        ShareListUtil.processShares(serverShareList);
        return GsonHolder.getGson().toJson(serverShareList);
    }

    @Override
    public void onFinished(final String result) {
        super.onFinished(result);
        // A null or empty-array result changes the list only when it holds a single mid -2 entry,
        // which is swapped for the mid -1 entry with the share layout hidden.
        if (TextUtil.isEmpty(result) || "[]".equals(result)) {
            if (owner.activity.shares.size() == 1 && "-2".equals(owner.activity.shares.get(0).getMid())) {
                owner.activity.shares.clear();
                owner.activity.shareLayout.setVisibility(View.GONE);
                FamiShare empty = new FamiShare();
                empty.setMid("-1");
                owner.activity.shares.add(empty);
                owner.activity.adapter.notifyDataSetChanged();
                owner.activity.loading = false;
            }
            return;
        }

        // The first page replaces the list; later pages append to it.
        if (owner.activity.page ==1 ) {
            owner.activity.shares.clear();
            owner.activity.adapter.notifyDataSetChanged();
        }
        ArrayList<FamiShare> arrayList = GsonHolder.getGson().fromJson(result, new ShareTaskTypeToken(this).getType());
        owner.activity.shares.addAll(arrayList);
        // If the list is still empty, a mid -1 entry gives the adapter one row and the share
        // layout is hidden; otherwise the layout is shown again.
        if (owner.activity.shares.size() == 0) {
            owner.activity.shareLayout.setVisibility(View.GONE);
            FamiShare empty = new FamiShare();
            empty.setMid("-1");
            owner.activity.shares.add(empty);
        }else {
            owner.activity.shareLayout.setVisibility(View.VISIBLE);
        }

        owner.activity.adapter.notifyDataSetChanged();
        owner.activity.loading = false;
    }
}

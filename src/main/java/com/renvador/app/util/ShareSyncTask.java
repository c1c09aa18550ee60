/*
 * Stores in the background the share infos from a reply that ShareSyncCallback has already applied
 * to the cache. It parses the same response again and saves, under uid, each entry whose is_del is
 * not "1"; deleted entries were handled by the callback.
 */
package com.renvador.app.util;

import android.content.Context;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiShareInfo;

import java.util.ArrayList;

class ShareSyncTask extends FamiAsyncTask {

    final ShareSyncCallback parent;
    private final Context context;
    private final String uid;

    ShareSyncTask(ShareSyncCallback parent, Context context, String uid) {
        this.parent = parent;
        this.context = context;
        this.uid = uid;
    }

    @Override
    public String runInBackground(String... params) {
        String response = params[0];

        ArrayList<FamiShareInfo> arrayList = GsonHolder.getGson().fromJson(response, new ShareSyncTypeToken(this).getType());

        for (FamiShareInfo infoTemp : arrayList) {

            if (!"1".equals(infoTemp.is_del)) {

                FamiCacheDao.getInstance(context).saveShareInfo(infoTemp, uid);
            }

        }

        return null;
    }

    @Override
    protected void onFinished(String s) {
        super.onFinished(s);
    }
}

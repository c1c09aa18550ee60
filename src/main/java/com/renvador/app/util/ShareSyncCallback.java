/*
 * Applies the server's reply to the info-update request that ShareCache.uploadShareUpdates sends.
 * The reply parses into a list of FamiShareInfo, and each entry is matched to a cached share by
 * mid alone. A share marked is_del "1" is removed from the cache and the database, its info is
 * deleted and the deletion reported. Otherwise the info is attached to the share. The cache is
 * then cleaned and redrawn, and ShareSyncTask stores the kept infos in the background.
 */
package com.renvador.app.util;

import android.content.Context;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.FamiShareInfo;
import com.renvador.app.net.ApiRequest;

import java.util.ArrayList;

import org.json.JSONException;

class ShareSyncCallback extends ApiRequest {

    private final Context context;
    private final String uid;

    ShareSyncCallback(Context context, String uid) {
        this.context = context;
        this.uid = uid;
    }

    @Override
    public void onError(int id, int errno, String error) {
        super.onError(id, errno, error);
    }

    private void fetchDetails(String response) {
        new ShareSyncTask(this, context, uid).execute(response);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        super.onSuccess(response);

        ArrayList<FamiShareInfo> arrayList = GsonHolder.getGson().fromJson(response, new ShareCallbackTypeToken(this).getType());

        for (FamiShareInfo infoTemp : arrayList) {

            FamiShare share = ShareCache.findShare(infoTemp.mid, ShareCache.placeholderMid);
            if (share != null) {
                if ("1".equals(infoTemp.is_del)) {
                    ShareCache.removeShare(share);
                    FamiCacheDao.getInstance(context).deleteShare(share, infoTemp.mid);
                    HeartBeatReporter.reportDeleteMids("服务器返回is_del=" + infoTemp.is_del, infoTemp.mid);
                    FamiCacheDao.getInstance(context).deleteShareInfo(infoTemp, uid);
                } else {
                    share.setShareInfo(infoTemp);
                }
            }

        }

        ShareCache.cleanShares(uid);
        ShareCache.notifyAdapters();

        fetchDetails(response);
    }
}

/*
 * Network callback for ShareLoader.fetchShares. A success hands the raw response to a
 * ShareListTask, which parses and merges it, calls cacheShares and writes the resulting list into
 * the shares field. A failure goes straight to the listener.
 */
package com.renvador.app.util;

import android.content.Context;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.FamiShareBase;
import com.renvador.app.net.ApiRequest;

import java.util.ArrayList;

import org.json.JSONException;

class ShareListCallback extends ApiRequest {

    private final Context context;
    private final String uid;
    private final LoadType loadType;
    private final ShareListListener listener2;
    /**
     * Filled by ShareListTask before it publishes progress, then read in that task's
     * onProgressUpdate to pass to the listener.
     */
    ArrayList<FamiShare> shares = new ArrayList<>();

    ShareListCallback(Context context, String uid, LoadType loadType
            , ShareListListener listener2) {
        this.context = context;
        this.uid = uid;
        this.loadType = loadType;
        this.listener2 = listener2;
    }

    /**
     * Parses the response again, separately from ShareListTask's own parse, and saves each listed
     * share to the database under uid.
     */
    final void cacheShares(String response) {
        FamiCacheDao.getInstance(context).self();

        FamiShareBase temp = GsonHolder.getGson().fromJson(response, FamiShareBase.class);
        for (FamiShare item : temp.getList()) {
            FamiCacheDao.getInstance(context).saveShare(item, uid);
        }
    }

    @Override
    public void onError(int id, int errno, String error) {
        super.onError(id, errno, error);
        // A failed refresh reports onRefreshFailed; a failed load-more only calls onLoadFinished.
        if (LoadType.REFRESH == loadType) {
            listener2.onRefreshFailed();
        } else {
            listener2.onLoadFinished();
        }
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        super.onSuccess(response);

        new ShareListTask(this, context, uid, loadType, listener2).execute(response);
    }
}

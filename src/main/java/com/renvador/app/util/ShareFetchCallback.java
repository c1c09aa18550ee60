/*
 * Network callback used by ShareLoader.fetchSharesPage. A success passes the raw response to a
 * ShareListLoadTask, and a failure starts a ShareListCheckTask; each task is executed with the
 * same load type and listener.
 */
package com.renvador.app.util;

import com.renvador.app.net.ApiRequest;

import org.json.JSONException;

class ShareFetchCallback extends ApiRequest {

    private final LoadType loadType;
    private final ShareListListener listener3;

    ShareFetchCallback(LoadType loadType, ShareListListener listener3) {
        this.loadType = loadType;
        this.listener3 = listener3;
    }

    @Override
    public void onError(int id, int errno, String error) {
        super.onError(id, errno, error);

        new ShareListCheckTask(this, listener3, loadType).execute();
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        super.onSuccess(response);

        new ShareListLoadTask(this, loadType, listener3).execute(response);
    }
}

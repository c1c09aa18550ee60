/*
 * When the request succeeds, removes entries from the front of HeartBeatReporter's pending list;
 * errors go straight to the base class.
 */
package com.renvador.app.util;

import com.renvador.app.net.ApiRequest;

import org.json.JSONException;

class CacheTrimmer extends ApiRequest {

    CacheTrimmer(String[] par) {
        super(par);
    }

    @Override
    public void onError(int errorType, int errorCode, String msg) {
        super.onError(errorType, errorCode, msg);
    }

    @Override
    public void onSuccess(String resp) throws JSONException {
        super.onSuccess(resp);
        // The first key is parsed with 0 as the fallback; with n = 3 and two pending items, the
        // loop removes two and then stops on the empty list.
        int n = TextUtil.parseIntOr(getKeys()[0], 0);
        for (int i = 0; i < n && HeartBeatReporter.getPending().size() != 0; i++) {
            HeartBeatReporter.getPending().remove(0);
        }
    }
}

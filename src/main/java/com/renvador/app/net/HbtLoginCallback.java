/*
 * Handles a login reply by storing the decoded uid and session key in shared statics and
 * preferences. It then posts the held params to a fixed endpoint with the wrapped callback instead
 * of a caller-supplied url. Failures go straight to the wrapped callback.
 */
package com.renvador.app.net;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.SessionKey;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;

import org.json.JSONException;

class HbtLoginCallback extends ApiRequest {
    private final MultipartParams params;
    private final ApiRequest callback;

    HbtLoginCallback(MultipartParams params, ApiRequest callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onError(int category, int code, String cause) {
        super.onError(category, code, cause);
        // Forwarding after the base handler means the caller's request is abandoned when the login
        // itself fails.
        callback.onError(category, code, cause);
    }

    @Override
    public void onSuccess(String body) throws JSONException {
        super.onSuccess(body);
        SessionKey sessionKey = GsonHolder.getGson().fromJson(body, SessionKey.class);
        SessionKey.UID = sessionKey.getUid();
        MultipartParams.sessionKey = sessionKey.getSession_key();

        long clientTimestamp = System.currentTimeMillis() / 1000;
        // Seconds of client-minus-server skew; a server stamp of 1000000 read at client time
        // 1000030 gives 30.
        long timeDiff = clientTimestamp - TextUtil.parseLongOr(sessionKey.getServer_timestamp(), 0L);
        AppPrefs.setSessionUid(FamiApplication.instance, sessionKey.getUid());
        AppPrefs.setTimeDiff(FamiApplication.instance, timeDiff + "");

        long client_timestamp = (System.currentTimeMillis()) / 1000 - timeDiff;
        // The endpoint is fixed here, unlike the other login wrappers, which post to a url given
        // at construction.
        FamiApi.postToUrl("https://hbt.app.example/hbt.php/hbt/index?", params, callback);
    }
}

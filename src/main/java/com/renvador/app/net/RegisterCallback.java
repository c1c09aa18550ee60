/*
 * Handles a registration reply as a login: the uid and session key it carries go into shared
 * statics and preferences with the client-server skew. Then the saved url and params are posted
 * through the wrapped callback, which also gets any registration error.
 */
package com.renvador.app.net;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.SessionKey;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;

import org.json.JSONException;

class RegisterCallback extends ApiRequest {
    private final String url;
    private final MultipartParams params;
    private final ApiRequest callback;

    RegisterCallback(String url, MultipartParams params, ApiRequest callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onError(int category, int code, String cause) {
        super.onError(category, code, cause);
        // The original caller learns the registration failed; its follow-up request is not made.
        callback.onError(category, code, cause);
    }

    @Override
    public void onSuccess(String body) throws JSONException {
        super.onSuccess(body);
        SessionKey sessionKey = GsonHolder.getGson().fromJson(body, SessionKey.class);
        SessionKey.UID = sessionKey.getUid();
        MultipartParams.sessionKey = sessionKey.getSession_key();

        long clientTimestamp = System.currentTimeMillis() / 1000;
        // E.g. client 700 and server 690 seconds give a skew of 10.
        long timeDiff = clientTimestamp - TextUtil.parseLongOr(sessionKey.getServer_timestamp(), 0L);
        AppPrefs.setSessionUid(FamiApplication.instance, sessionKey.getUid());
        AppPrefs.setTimeDiff(FamiApplication.instance, timeDiff + "");

        // Runs last, once the new session is recorded.
        FamiApi.postToUrl(url, params, callback);
    }
}

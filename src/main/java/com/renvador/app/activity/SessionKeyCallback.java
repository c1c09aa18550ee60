/*
 * Handles the first-device login response by parsing the JSON into a SessionKey. It publishes the
 * UID and session key in static fields for later requests, and persists the UID and the
 * local-minus-server clock offset in AppPrefs. Errors are only passed to the base class.
 */
package com.renvador.app.activity;

import com.renvador.app.bean.SessionKey;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.MultipartParams;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;

import org.json.JSONException;

class SessionKeyCallback extends ApiRequest {
    private final RetrySessionKeyTask task;

    SessionKeyCallback(RetrySessionKeyTask retrySessionKeyTask){
        this.task = retrySessionKeyTask;
    }

    @Override
    public void onError(int retryTimes, int statusCode, String responseString) {
        super.onError(retryTimes, statusCode, responseString);
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        super.onSuccess(content);
        SessionKey sessionKey = GsonHolder.getGson().fromJson(content,SessionKey.class);
        SessionKey.UID = sessionKey.getUid();
        MultipartParams.sessionKey = sessionKey.getSession_key();
        // The offset is in seconds: with a server_timestamp of 995 and a local time of 1000, the
        // stored diff is "5".
        long timeDiff = System.currentTimeMillis() / 1000 - TextUtil.parseLongOr(sessionKey.getServer_timestamp(), 0L);
        AppPrefs.setTimeDiff(FamiApplication.instance, timeDiff + "");
        AppPrefs.setSessionUid(FamiApplication.instance,sessionKey.getUid());
    }
}

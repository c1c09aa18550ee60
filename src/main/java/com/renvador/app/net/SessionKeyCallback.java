/*
 * Fetches a new session key and then resumes a pending request. On success the key goes to the
 * shared static, the skew, uid, server timestamp and key go to preferences, a broadcast announces
 * the update, and the pending request is posted again. On either outcome the sessionKeyResetting
 * flag is cleared first.
 */
package com.renvador.app.net;

import android.content.Intent;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.SessionKey;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;

import org.json.JSONException;

// get session key with auto-retry
class SessionKeyCallback extends ApiRequest {
    final ApiRequest nextCallback;
    private final ApiRequest errorCallback;

    SessionKeyCallback(ApiRequest nextCallback, ApiRequest errorCallback) {
        this.nextCallback = nextCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void onError(int category, int code, String cause) {
        // The flag is cleared on failure too; otherwise no later reset could begin.
        super.onError(category, code, cause);
        // finish session get protection
        sessionKeyResetting = false;
        // The error goes to errorCallback, not nextCallback, since the pending request cannot
        // continue without a key.
        errorCallback.onError(category, code, cause);
    }

    @Override
    public void onSuccess(String body) throws JSONException {
        super.onSuccess(body);
        // finish session get protection
        sessionKeyResetting = false;

        SessionKey sessionKey = GsonHolder.getGson().fromJson(body, SessionKey.class);
        long clientTimestamp = System.currentTimeMillis() / 1000;
        // Skew as in the login wrappers: client 1000100 and server 1000000 give 100.
        long timeDiff = clientTimestamp - TextUtil.parseLongOr(sessionKey.getServer_timestamp(), 0L);

        // save to memory
        MultipartParams.sessionKey = sessionKey.getSession_key();
        // save to disk

        // 保存差异
        AppPrefs.setTimeDiff(FamiApplication.instance, timeDiff + "");
        // Unlike the login wrappers, this sets no static SessionKey.UID; the uid is only written
        // to preferences.
        AppPrefs.setSessionUid(FamiApplication.instance, sessionKey.getUid());
        // The raw server timestamp string is stored as the last session time.
        AppPrefs.setLastSessionTime(FamiApplication.instance, sessionKey.getServer_timestamp());
        AppPrefs.setSessionKey(FamiApplication.instance, sessionKey.getSession_key());
        // The broadcast is sent after preferences are written, so receivers reading them see the
        // new key.
        FamiApplication.instance.sendBroadcast(new Intent("com.renvador.app.famishare.updatesessionkey_update_shares"));
        // continue according to the given nextCallback
        nextCallback.doPost(errorCallback);
    }
}

/*
 * Handles a session-refresh response: it stores the new uid, session key and server clock offset,
 * broadcasts the session update and reissues the pending request next. Both success and failure
 * clear reLoginRunning.
 */
package com.renvador.app.net;

import android.content.Intent;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.SessionKey;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;

import org.json.JSONException;

class SessionRefreshHandler extends ApiRequest {
	final ApiRequest next;
	private final ApiRequest errorCallback;

	SessionRefreshHandler(ApiRequest next, ApiRequest errorCallback) {
		this.next = next;
		this.errorCallback = errorCallback;
	}

	@Override
	public void onError(int code, int subCode, String message) {
		super.onError(code, subCode, message);
		errorCallback.onError(code, subCode, message);
		reLoginRunning = false;
	}

	@Override
	public void onSuccess(String content) throws JSONException {
		super.onSuccess(content);

		SessionKey user = GsonHolder.getGson().fromJson(content, SessionKey.class);
		SessionKey.UID = user.getUid();
		MultipartParams.sessionKey = user.getSession_key();
		// The offset is local epoch seconds minus the server timestamp: 1000 - 990 = 10.
		long serverDiff = System.currentTimeMillis() / 1000L - TextUtil.parseLongOr(user.getServer_timestamp(), 0);
		AppPrefs.setSessionUid(FamiApplication.instance, user.getUid());
		AppPrefs.setTimeDiff(FamiApplication.instance, serverDiff + "");
		FamiApplication.instance.sendBroadcast(new Intent("com.renvador.app.famishare.updatesessionkey_update_shares"));
		// Failures of the reissued request go to errorCallback; the flag is cleared after
		// dispatch.
		next.doPost(errorCallback);
		reLoginRunning = false;
	}
}

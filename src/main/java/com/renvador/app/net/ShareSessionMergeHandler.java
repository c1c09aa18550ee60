/*
 * After a successful session response, installs the new uid, session key and server clock offset,
 * adds uid and an estimated server timestamp to the pending params, and posts them to target with
 * delegate. Errors only pass through to delegate.
 */
package com.renvador.app.net;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.SessionKey;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;

import org.json.JSONException;

class ShareSessionMergeHandler extends ApiRequest {
	private final String target;
	private final ApiRequest delegate;
	private final MultipartParams params5;

	ShareSessionMergeHandler(MultipartParams params, String target, ApiRequest delegate) {
		this.params5 = params;
		this.target = target;
		this.delegate = delegate;
	}

	@Override
	public void onError(int code, int subCode, String message) {
		super.onError(code, subCode, message);
		delegate.onError(code, subCode, message);
	}

	@Override
	public void onSuccess(String content) throws JSONException {
		super.onSuccess(content);

		SessionKey user = GsonHolder.getGson().fromJson(content, SessionKey.class);
		SessionKey.UID = user.getUid();
		MultipartParams.sessionKey = user.getSession_key();
		long serverDiff = System.currentTimeMillis() / 1000L - TextUtil.parseLongOr(user.getServer_timestamp(), 0);
		AppPrefs.setSessionUid(FamiApplication.instance, user.getUid());
		AppPrefs.setTimeDiff(FamiApplication.instance, serverDiff + "");

		// An empty uid is dropped by addField's check, so the request then goes without it.
		params5.addField("uid", SessionKey.UID);

		// Local seconds minus the offset gives server time: local 1000 with offset 10 sends 990.
		long curTime = System.currentTimeMillis() / 1000L - serverDiff;
		params5.addField("client_timestamp", curTime + "");
		FamiApi.postToUrl(target, params5, delegate);
	}
}

/*
 * After a successful session response, stores the new uid, session key and server clock offset,
 * then posts the stored params to target with delegate as the callback. Errors are only forwarded
 * to delegate, and the params get no extra fields.
 */
package com.renvador.app.net;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.SessionKey;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;

import org.json.JSONException;

class ShareTokenHandler extends ApiRequest {
	private final String target;
	private final ApiRequest delegate;
	private final MultipartParams params7;

	ShareTokenHandler(String target, MultipartParams params, ApiRequest delegate) {
		this.target = target;
		this.params7 = params;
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
		// Local epoch seconds minus the server timestamp: local 1000 and server 990 give 10.
		long serverDiff = System.currentTimeMillis() / 1000L - TextUtil.parseLongOr(user.getServer_timestamp(), 0);
		AppPrefs.setSessionUid(FamiApplication.instance, user.getUid());
		AppPrefs.setTimeDiff(FamiApplication.instance, serverDiff + "");

		// The params are sent exactly as the caller prepared them.
		FamiApi.postToUrl(target, params7, delegate);
	}
}

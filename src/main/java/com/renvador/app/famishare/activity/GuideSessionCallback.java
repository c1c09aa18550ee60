/*
 * Handles a session reply for a guide fragment without showing a dialog or navigating. It stores
 * the uid and session key in static holders, copies the is-exist flag into pageTag, and saves the
 * server clock offset and uid in preferences. A non-empty pageTag later lets
 * GuideFragmentClickListener skip its own device login.
 */
package com.renvador.app.famishare.activity;

import com.renvador.app.bean.SessionKey;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.MultipartParams;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;

import org.json.JSONException;

class GuideSessionCallback extends ApiRequest {

	final GuideActivity.GuideFragment fragment;

	GuideSessionCallback(GuideActivity.GuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String responseString) throws JSONException {
		super.onSuccess(responseString);
		SessionKey sessionKey = GsonHolder.getGson().fromJson(responseString, SessionKey.class);
		SessionKey.UID = sessionKey.getUid();
		MultipartParams.sessionKey = sessionKey.getSession_key();
		// The same offset rule as the login callback applies: local seconds minus server seconds,
		// with 0 passed as the fallback timestamp.
		fragment.pageTag = sessionKey.getIs_exist();

		final long remoteSeconds = TextUtil.parseLongOr(sessionKey.getServer_timestamp(), 0);
		final long localSeconds = System.currentTimeMillis() / 1000;
		final long advance = localSeconds - remoteSeconds;
		AppPrefs.setTimeDiff(fragment.getActivity(), String.valueOf(advance));
		AppPrefs.setSessionUid(fragment.getActivity(), sessionKey.getUid());
	}
};

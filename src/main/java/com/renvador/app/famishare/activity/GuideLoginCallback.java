/*
 * Handles the reply to the first-device login started from the guide's enter button. On success it
 * publishes the session to static holders and preferences, records the clock offset to the server,
 * stores the is-exist flag as the fragment's pageTag, and then opens the login screen. On failure
 * it still opens the login screen, so the user always leaves the guide. The loading dialog passed
 * to the superclass is shown for the whole request.
 */
package com.renvador.app.famishare.activity;

import android.content.Intent;

import com.renvador.app.bean.SessionKey;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.MultipartParams;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;
import com.renvador.app.famishare.activity.loginv2.FamiLoginActivity;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;

class GuideLoginCallback extends ApiRequest {

	final GuideFragmentClickListener clickListener;

	GuideLoginCallback(GuideFragmentClickListener clickListener, LoadingDialog loadingDialog) {
		super(loadingDialog);
		this.clickListener = clickListener;
	}

	@Override
	public void onError(int status, int errCode, String error) {
		super.onError(status, errCode, error);
		// Every error, whatever its code, falls through to the plain login screen.
		clickListener.fragment.startActivity(new Intent(clickListener.fragment.getActivity(), FamiLoginActivity.class));
	}

	@Override
	public void onSuccess(String responseString) throws JSONException {
		super.onSuccess(responseString);

		SessionKey sessionKey = GsonHolder.getGson().fromJson(responseString, SessionKey.class);
		// The uid and session key go into static fields so later requests can read them without a
		// Context.
		SessionKey.UID = sessionKey.getUid();
		MultipartParams.sessionKey = sessionKey.getSession_key();
		// Storing the flag means a later tap on the same fragment follows the stored branch in
		// GuideFragmentClickListener instead of logging in again.
		clickListener.fragment.pageTag = sessionKey.getIs_exist();

		// advance is local seconds minus server seconds. With local 1000 and server 990 it is 10,
		// meaning the device runs 10 s ahead. The fallback 0 is passed for the timestamp parse.
		final long remoteSeconds = TextUtil.parseLongOr(sessionKey.getServer_timestamp(), 0);
		final long localSeconds = System.currentTimeMillis() / 1000;
		final long advance = localSeconds - remoteSeconds;
		AppPrefs.setTimeDiff(clickListener.fragment.getActivity(), String.valueOf(advance));

		AppPrefs.setSessionUid(clickListener.fragment.getActivity(), sessionKey.getUid());
		// Uses the same branching as the click listener: "1" clears to login and finishes this
		// activity, and any other value opens login on top.
		if ("1".equals(clickListener.fragment.pageTag)) {
			Intent intent = new Intent(clickListener.fragment.getActivity(), FamiLoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			clickListener.fragment.startActivity(intent);
			clickListener.fragment.getActivity().finish();
		} else {
			clickListener.fragment.startActivity(new Intent(clickListener.fragment.getActivity(), FamiLoginActivity.class));
		}
	}
};

/*
 * Handles a member login response by putting the new session key, server clock offset, member
 * identity and user config into static state and preferences. It then reissues the pending request
 * next with errorCallback. Both outcomes clear the inherited reLoginRunning flag, so a later
 * re-login can start.
 */
package com.renvador.app.net;

import android.content.Intent;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.FamiMemberConfig;
import com.renvador.app.service.GeTuiPushIntentService;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

class MemberLoginHandler extends ApiRequest {
	final ApiRequest next;
	private final ApiRequest errorCallback;

	MemberLoginHandler(ApiRequest next, ApiRequest errorCallback) {
		this.next = next;
		this.errorCallback = errorCallback;
	}

	@Override
	public void onError(int code, int subCode, String message) {
		super.onError(code, subCode, message);
		// Login failures go to errorCallback, which also receives any failure of the reissued
		// request.
		errorCallback.onError(code, subCode, message);
		reLoginRunning = false;
	}

	@Override
	public void onSuccess(String content) throws JSONException {
		super.onSuccess(content);

		FamiMember member = GsonHolder.getGson().fromJson(content, FamiMember.class);
		MultipartParams.sessionKey = member.getSession_key();
		// The offset is local epoch seconds minus the server timestamp: local 1000 and server 990
		// give 10. With the fallback 0, the offset is the whole local time.
		long serverDiff = System.currentTimeMillis() / 1000L - TextUtil.parseLongOr(member.getServer_timestamp(), 0);
		AppPrefs.setTimeDiff(FamiApplication.instance, serverDiff + "");
		AppPrefs.setLastSessionTime(FamiApplication.instance, member.getServer_timestamp());
		AppPrefs.setSessionKey(FamiApplication.instance, member.getSession_key());
		MemberStore.setCurrentUid(member.getUid());
		AppPrefs.setUserAndGid(FamiApplication.instance, member, GeTuiPushIntentService.clientId);
		AppPrefs.setSequenceId(FamiApplication.instance, member.getSequence_id());

		// sync user configs
		String json = new JSONObject(content).getJSONObject("user_config_list").toString();
		// If user_config_list is absent, getJSONObject throws JSONException, so the session is
		// already updated but next is never sent.
		FamiMemberConfig cfg = GsonHolder.getGson().fromJson(json, FamiMemberConfig.class);
		AppPrefs.setFamiMemberConfigJson(FamiApplication.instance, json);
		FamiMemberConfig.init(cfg);
		// Only the exact string "1" turns debug mode on; any other value, or null, turns it off.
		FamiApplication.debugEnabled = "1".equals(cfg.getTest_mode());
		AppPrefs.setTestMode(FamiApplication.instance, FamiApplication.debugEnabled);
		FamiApplication.instance.sendBroadcast(new Intent("com.renvador.app.famishare.updatesessionkey_update_shares"));
		// reLoginRunning is cleared only after the retry has been dispatched.
		next.doPost(errorCallback);
		reLoginRunning = false;
	}
}

/*
 * Completes the WeChat login once the server's login call succeeds. onSuccess parses the reply
 * into FamiMember and saves the unionid, session key, clock offset, uid and sequence id. It then
 * applies the user_config_list JSON globally, broadcasts finishall and opens SplashActivity.
 * onError shows the server message as a toast and closes WXEntryActivity.
 */
package com.renvador.app.famishare.wxapi;

import android.content.Intent;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.FamiMemberConfig;
import com.renvador.app.bean.FamiWXUInfo;
import com.renvador.app.famishare.activity.SplashActivity;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.MultipartParams;
import com.renvador.app.service.GeTuiPushIntentService;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback extends ApiRequest{
	final WXEntryActivity activity;
	private final FamiWXUInfo info;
	
	RegisterCallback(WXEntryActivity activity, FamiWXUInfo info){
		this.activity = activity;
		this.info = info;
	}
	
	@Override
	public void onError(int code, int subCode, String message){
		super.onError(code, subCode, message);
		ToastUtil.showText(activity, message);
		activity.finish();
	}
	
	@Override
	public void onSuccess(String responseString)
			throws JSONException{
		super.onSuccess(responseString);
		// The WeChat unionid is what gets stored through setOpenId.
		AppPrefs.setOpenId(activity, info.getUnionid());
		FamiMember famiMember = GsonHolder.getGson().fromJson(responseString, FamiMember.class);
		MultipartParams.sessionKey = famiMember.getSession_key();
		long serverTimeStamp = TextUtil.parseLongOr(famiMember
				.getServer_timestamp(), 0L);
		// The offset is local epoch seconds minus the server's: local 1700 against server 1690
		// stores "10".
		long timeDiff = System.currentTimeMillis() / 1000L
				- serverTimeStamp;
		AppPrefs.setTimeDiff(activity, timeDiff + "");
      	AppPrefs.setLastSessionTime(activity, famiMember.getServer_timestamp());
      	AppPrefs.setSessionKey(activity, famiMember.getSession_key());
      	MemberStore.setCurrentUid(famiMember.getUid());
		AppPrefs.setUserAndGid(activity, famiMember,GeTuiPushIntentService.clientId);
		AppPrefs.setSequenceId(activity, famiMember.getSequence_id());
		// If user_config_list is missing or is not an object, getJSONObject throws JSONException
		// after the session values above are already saved.
		JSONObject obj = new JSONObject(responseString);
		String configString = obj.getJSONObject("user_config_list").toString();
      	FamiMemberConfig config = GsonHolder.getGson().fromJson(configString, FamiMemberConfig.class);
      	AppPrefs.setFamiMemberConfigJson(activity, configString);
      	FamiMemberConfig.init(config);
      	// Test mode is on only when test_mode is exactly "1". The flag is kept in memory and also
      	// persisted.
      	FamiApplication.debugEnabled = "1".equals(config.getTest_mode());
      	AppPrefs.setTestMode(activity, FamiApplication.debugEnabled);
      	activity.sendBroadcast(new Intent("com.renvador.app.famishare.finishall"));
      	Intent localIntent = new Intent(activity, SplashActivity.class);
      	activity.startActivity(localIntent);
      	activity.overridePendingTransition(0, 0);
	}
}

/*
 * Completes a login. It first branches on error codes, then on success saves the session, clock
 * offset, member, credentials and sequence id. Next it reads and applies user_config_list, sets
 * test mode from it, and opens MainActivity. The session key is set statically before anything
 * else, so requests made later in this flow already carry it.
 */
package com.renvador.app.famishare.activity;

import android.content.Intent;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.FamiMemberConfig;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.MultipartParams;
import com.renvador.app.service.GeTuiPushIntentService;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class LoginSuccessCallback extends ApiRequest {

	final LoginActivity activity;

	LoginSuccessCallback(LoginActivity activity, LoadingDialog loadingDialog) {
		super(loadingDialog);
		this.activity = activity;
	}

	@Override
	public void onError(int status, int errCode, String error) {
		super.onError(status, errCode, error);
		// Code 41008 asks for an SMS code and 41004 starts a password reset. Every other code
		// shows the wrong-credentials toast.
		if (errCode == 41008) {
			activity.requestSmsCode();
		} else if (errCode == 41004) {
			activity.requestPasswordReset();
		} else {
			ToastUtil.showText(activity, "账号或密码错误,请检查是否输入正确");
		}
	}

	@Override
	public void onSuccess(String responseString) throws JSONException {
		super.onSuccess(responseString);

		FamiMember familyMember = GsonHolder.getGson().fromJson(responseString, FamiMember.class);
		MultipartParams.sessionKey = familyMember.getSession_key();
		// The offset is local seconds minus server seconds. For example, local 1000 and server 990
		// store "10". The raw server timestamp is also saved as the last session time.
		final long remoteSeconds = TextUtil.parseLongOr(familyMember.getServer_timestamp(), 0);
		final long localSeconds = System.currentTimeMillis() / 1000;
		final long advance = localSeconds - remoteSeconds;
		AppPrefs.setTimeDiff(activity, String.valueOf(advance));
		AppPrefs.setLastSessionTime(activity, familyMember.getServer_timestamp());
		AppPrefs.setSessionKey(activity, familyMember.getSession_key());

		MemberStore.setCurrentUid(familyMember.getUid());

		AppPrefs.setUserAndGid(activity, familyMember, GeTuiPushIntentService.clientId);

		// The account and password saved are the values cached on the activity for this attempt.
		AppPrefs.saveCredentials(activity, activity.account, activity.password);
		AppPrefs.setSequenceId(activity, familyMember.getSequence_id());

		// getJSONObject throws if user_config_list is absent. The exception then propagates after
		// the session and credentials above are already saved, and MainActivity is not opened.
		JSONObject jroot = new JSONObject(responseString);
		JSONObject jconfig = jroot.getJSONObject("user_config_list");
		String configJson = jconfig.toString();
		FamiMemberConfig config = GsonHolder.getGson().fromJson(configJson, FamiMemberConfig.class);
		AppPrefs.setFamiMemberConfigJson(activity, configJson);
		FamiMemberConfig.init(config);

		// Only a test_mode of "1" enables debugging. MainLongClickListener2 reads this flag to
		// unlock its test screen.
		FamiApplication.debugEnabled = "1".equals(config.getTest_mode());
		AppPrefs.setTestMode(activity, FamiApplication.debugEnabled);

		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
};

/*
 * Processes the login reply that follows registration. It installs the session key for multipart
 * requests, records how far the device clock is from server time, and saves the session, member,
 * credentials and sequence id. It then pulls out the nested "user_config_list" object to set up
 * the member config and the test-mode flag. loadUserInfo runs last, after all of this is stored.
 */
package com.renvador.app.famishare.activity.register.firstlogin;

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

class RegisterLoginCallback extends ApiRequest {
    final RegisterFirstLoginInputInfoActivity activity;

    RegisterLoginCallback(RegisterFirstLoginInputInfoActivity activity, LoadingDialog dialog) {
        super(dialog);
        this.activity = activity;
    }

    @Override
    public void onError(int status, int code, String message) {
        super.onError(status, code, message);
        ToastUtil.showText(this.activity, TextUtil.isEmpty(message) ? "设置失败,请重试" : message);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        FamiMember member = (FamiMember) GsonHolder.getGson().fromJson(response, FamiMember.class);
        // Set first on the static field, so every request built afterwards carries the new session
        // key.
        MultipartParams.sessionKey = member.getSession_key();
        long nowSeconds = System.currentTimeMillis() / 1000L;
        // If the server timestamp is missing or can't be parsed, 0 is used, and the stored
        // difference then equals the whole device time.
        long serverSeconds = TextUtil.parseLongOr(member.getServer_timestamp(), 0L);
        // Device time minus server time, in seconds: for example, a device at 1000 and a server at
        // 990 gives 10, which is saved as the string "10".
        long timeDiff = nowSeconds - serverSeconds;
        AppPrefs.setTimeDiff(this.activity, timeDiff + "");
        AppPrefs.setLastSessionTime(this.activity, member.getServer_timestamp());
        AppPrefs.setSessionKey(this.activity, member.getSession_key());
        MemberStore.setCurrentUid(member.getUid());
        AppPrefs.setUserAndGid(this.activity, member, GeTuiPushIntentService.clientId);
        // The credentials come from the activity's own phoneNumber and password fields, not from
        // the response.
        AppPrefs.saveCredentials(this.activity, this.activity.phoneNumber, this.activity.password);
        AppPrefs.setSequenceId(this.activity, member.getSequence_id());
        // The response is parsed a second time as raw JSON; a missing "user_config_list" throws
        // JSONException out of onSuccess after the earlier values have already been saved.
        String configJson = (new JSONObject(response)).getJSONObject("user_config_list").toString();
        FamiMemberConfig config = (FamiMemberConfig) GsonHolder.getGson().fromJson(configJson, FamiMemberConfig.class);
        AppPrefs.setFamiMemberConfigJson(this.activity, configJson);
        FamiMemberConfig.init(config);
        // Only the exact string "1" turns debugging on; null or any other value turns it off.
        FamiApplication.debugEnabled ="1".equals(config.getTest_mode());
        AppPrefs.setTestMode(this.activity, FamiApplication.debugEnabled);
        this.activity.loadUserInfo();
    }
}

/*
 * Turns the login reply for RegisterForgetInputPwd into a signed-in session. Two error codes
 * redirect to the registration-code or password-reset flow on the activity; any other error shows
 * a wrong-account-or-password toast. On success it parses FamiMember and stores the session key,
 * clock offset, server time, current uid, user record, credentials and sequence id. It then loads
 * user_config_list into FamiMemberConfig and the test-mode flag before opening MainActivity.
 */
package com.renvador.app.famishare.activity.register;

import android.content.Intent;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.FamiMemberConfig;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.MultipartParams;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.service.GeTuiPushIntentService;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseCallback extends ApiRequest {

    final RegisterForgetInputPwd activity;

    LoginResponseCallback(RegisterForgetInputPwd activity, LoadingDialog loadingDialog) {
        super(loadingDialog);
        this.activity = activity;
    }

    @Override
    public void onError(int status, int code, String message) {
        super.onError(status, code, message);
        // Only these two codes branch, and the server message is never shown on an error.
        if (code == 41008){
            activity.requestRegisterCode();
        }else if (code == 41004){
            activity.resetPassword();
        }else{
            ToastUtil.showText(activity,"账号或密码错误,请检查是否输入正确");
        }
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        super.onSuccess(response);
        FamiMember member = GsonHolder.getGson().fromJson(response, FamiMember.class);
        // The key goes into the static MultipartParams field as well as into prefs below.
        MultipartParams.sessionKey = member.getSession_key();
        // The offset is local epoch seconds minus server seconds: local 1000100 and server 1000000
        // give 100. A missing or unparsable timestamp falls back to 0, so the offset becomes the
        // full local time.
        long timeDiff = System.currentTimeMillis() / 1000L - TextUtil.parseLongOr(member.getServer_timestamp(), 0L);
        AppPrefs.setTimeDiff(activity, timeDiff + "");
        AppPrefs.setLastSessionTime(activity, member.getServer_timestamp());
        AppPrefs.setSessionKey(activity, member.getSession_key());
        MemberStore.setCurrentUid(member.getUid());
        AppPrefs.setUserAndGid(activity, member, GeTuiPushIntentService.clientId);
        AppPrefs.saveCredentials(activity, activity.phone, activity.pwdEdit.getText().toString());
        AppPrefs.setSequenceId(activity, member.getSequence_id());

        JSONObject jsonObject = new JSONObject(response);
        // getJSONObject throws JSONException if the key is missing, which ends onSuccess before
        // MainActivity opens but after the prefs above are written.
        String userConfigStr = jsonObject.getJSONObject("user_config_list").toString();

        FamiMemberConfig config = GsonHolder.getGson().fromJson(userConfigStr, FamiMemberConfig.class);
        AppPrefs.setFamiMemberConfigJson(activity, userConfigStr);
        FamiMemberConfig.init(config);

        // Test mode is on only when the config value is exactly the string "1".
        FamiApplication.debugEnabled = "1".equals(config.getTest_mode());
        AppPrefs.setTestMode(activity, FamiApplication.debugEnabled);

        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}

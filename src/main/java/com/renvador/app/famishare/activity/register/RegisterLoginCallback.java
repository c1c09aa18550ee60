/*
 * Processes the login made during registration and sets up the session before the registration
 * data is submitted. It stores the session key in both MultipartParams and AppPrefs, records the
 * clock offset to the server, and saves the user and credentials. It then loads the member config
 * and the test-mode flag, and finally calls submitRegister with the same LoadingDialog, so the
 * next request continues under it.
 */
package com.renvador.app.famishare.activity.register;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.FamiMemberConfig;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.service.GeTuiPushIntentService;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;
import com.renvador.app.net.MultipartParams;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterLoginCallback extends ApiRequest {
    final RegisterInputInfoActivity activity;

    RegisterLoginCallback(final RegisterInputInfoActivity registerInputInfoActivity, final LoadingDialog loadingDialog) {
        super(loadingDialog);
        this.activity = registerInputInfoActivity;
    }

    @Override
    public void onError(int i, int errorCode, String s) {
        super.onError(i, errorCode, s);
        ToastUtil.showText(activity, TextUtil.isEmpty(s) ? "设置失败,请重试" : s);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        FamiMember member = GsonHolder.getGson().fromJson(response, FamiMember.class);
        MultipartParams.sessionKey = member.getSession_key();
        // Offset in seconds between the device clock and the server. Local 1,000,100 s against
        // server "1000000" stores "100"; an unparseable timestamp counts as 0, which stores the
        // full local time.
        long timeDiff = (System.currentTimeMillis() / 1000) - TextUtil.parseLongOr(member.getServer_timestamp(), 0L);
        AppPrefs.setTimeDiff(activity, "" + timeDiff);
        AppPrefs.setLastSessionTime(activity, member.getServer_timestamp());
        AppPrefs.setSessionKey(activity, member.getSession_key());
        MemberStore.setCurrentUid(member.getUid());
        AppPrefs.setUserAndGid(activity, member, GeTuiPushIntentService.clientId);
        AppPrefs.saveCredentials(activity, activity.phone, activity.password);
        AppPrefs.setSequenceId(activity, member.getSequence_id());

        JSONObject jsonObject = new JSONObject(response);
        // user_config_list must be a JSON object; otherwise getJSONObject throws JSONException,
        // which ends this method before submitRegister.
        String configJson = jsonObject.getJSONObject("user_config_list").toString();
        FamiMemberConfig config = GsonHolder.getGson().fromJson(configJson, FamiMemberConfig.class);
        AppPrefs.setFamiMemberConfigJson(activity, configJson);
        // The raw JSON is persisted and the parsed object is passed to init, so the config is kept
        // in both forms.
        FamiMemberConfig.init(config);
        // 动态设置测试模式状态
        FamiApplication.debugEnabled = "1".equals(config.getTest_mode());
        AppPrefs.setTestMode(activity, FamiApplication.debugEnabled);
        activity.submitRegister(getListener());
    }
}

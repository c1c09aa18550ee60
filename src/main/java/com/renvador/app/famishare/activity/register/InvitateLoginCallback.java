package com.renvador.app.famishare.activity.register;

import android.content.Intent;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.FamiMemberConfig;
import com.renvador.app.famishare.activity.MainActivity;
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

/**
 * The invited user's first login: stores the session like the other login callbacks, then opens the
 * main screen.
 */
class InvitateLoginCallback extends ApiRequest {
    final RegisterFromInvitateSuccessActivity activity;

    InvitateLoginCallback(RegisterFromInvitateSuccessActivity activity, LoadingDialog loadingDialog) {
        super(loadingDialog);
        this.activity = activity;
    }

    @Override
    public void onError(int status, int code, String message) {
        super.onError(status, code, message);
        ToastUtil.showText(activity, TextUtil.isEmpty(message) ? "登录失败,请重试" : message);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        super.onSuccess(response);
        FamiMember member = GsonHolder.getGson().fromJson(response, FamiMember.class);
        MultipartParams.sessionKey = member.getSession_key();
        long timeDiff = System.currentTimeMillis() / 1000L - TextUtil.parseLongOr(member.getServer_timestamp(), 0L);
        AppPrefs.setTimeDiff(activity, timeDiff + "");
        AppPrefs.setLastSessionTime(activity, member.getServer_timestamp());
        AppPrefs.setSessionKey(activity, member.getSession_key());
        MemberStore.setCurrentUid(member.getUid());
        AppPrefs.setUserAndGid(activity, member, GeTuiPushIntentService.clientId);
        AppPrefs.saveCredentials(activity, member.getMobile(), activity.getIntent().getExtras().getString("b"));
        AppPrefs.setSequenceId(activity, member.getSequence_id());
        AppPrefs.setFromSource(activity, "phone");

        String configJson = new JSONObject(response).getJSONObject("user_config_list").toString();
        FamiMemberConfig config = GsonHolder.getGson().fromJson(configJson, FamiMemberConfig.class);
        AppPrefs.setFamiMemberConfigJson(activity, configJson);
        FamiMemberConfig.init(config);
        FamiApplication.debugEnabled = "1".equals(config.getTest_mode());
        AppPrefs.setTestMode(activity, FamiApplication.debugEnabled);

        activity.sendBroadcast(new Intent("com.renvador.app.famishare.finishall"));
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}

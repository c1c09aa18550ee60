/*
 * Handles the reply to SMS code verification in InputCodeActivity and passes a loading dialog to
 * the base request. Success, error 41001 and error 41004 all run the same session setup. The setup
 * parses the member, sets the static session key, stores the clock offset, session time, session
 * key, uid, the user with the push client id, and the sequence id. It then loads user_config_list
 * into FamiMemberConfig and the test-mode flag. Afterwards 41001 opens MakeSureInfoActivity to
 * register, 41004 opens it to activate, any other error shows a message, and success broadcasts a
 * finish-all intent and opens MainActivity.
 */
package com.renvador.app.famishare.activity.loginv2;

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
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.service.GeTuiPushIntentService;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResultCallback
    extends ApiRequest {
    
    final InputCodeActivity activity;
    
    LoginResultCallback(final InputCodeActivity finputCodeActivity, LoadingDialog loadingDialog) {
        super(loadingDialog);
        activity = finputCodeActivity;
    }
    
    @Override
    public void onError(int reqid, int errcode, String errmsg) {
        super.onError(reqid, errcode, errmsg);
        // 41001 means not registered; the error body from getDataString() is parsed as the member.
        if (errcode == 41001) {
            // 未注册
            FamiMember currentMember =
                GsonHolder.getGson().fromJson(getDataString(), FamiMember.class);
            // The session key is held in this static field as well as in prefs, so readers of
            // MultipartParams.sessionKey get it without going through AppPrefs.
            MultipartParams.sessionKey = currentMember.getSession_key();
            // Offset of the device clock from the server, in seconds: a device time of 5000 s and
            // a server_timestamp of "4900" give 100. An unparsable timestamp counts as 0, so the
            // offset becomes the full device time.
            long timeDiffSeconds = System.currentTimeMillis() / 1000 - TextUtil.parseLongOr(currentMember.getServer_timestamp(), 0);
            // The offset is stored as a decimal string.
            AppPrefs.setTimeDiff(activity, (timeDiffSeconds) + "");
            AppPrefs.setLastSessionTime(activity, currentMember.getServer_timestamp());
            AppPrefs.setSessionKey(activity, currentMember.getSession_key());
            MemberStore.setCurrentUid(currentMember.getUid());
            AppPrefs.setUserAndGid(activity, currentMember, GeTuiPushIntentService.clientId);
            AppPrefs.setSequenceId(activity, currentMember.getSequence_id());
            // A missing or malformed user_config_list is only logged here, so the register flow
            // still continues, just without the config step.
            try {
                JSONObject jobject = new JSONObject(getDataString());
                String configString = jobject.getJSONObject("user_config_list").toString();
                FamiMemberConfig config = GsonHolder.getGson().fromJson(configString, FamiMemberConfig.class);
                AppPrefs.setFamiMemberConfigJson(activity, configString);
                FamiMemberConfig.init(config);
                // Only the exact string "1" turns test mode on; any other value, null included,
                // turns it off.
                FamiApplication.debugEnabled = "1".equals(config.getTest_mode());
                AppPrefs.setTestMode(activity,
                    FamiApplication.debugEnabled);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            // The registered flag is set now, before MakeSureInfoActivity has confirmed the user's
            // info.
            AppPrefs.setUserRegistered(activity, currentMember.getUid(), true);
            
            // The action extra puts MakeSureInfoActivity in register mode, and uid, mobile and
            // gender prefill it; this activity is not finished, so it stays on the back stack.
            activity.startActivity(new Intent(activity, MakeSureInfoActivity.class)
                .putExtra("action", "register").putExtra("uid", currentMember.getUid())
                .putExtra("mobile", currentMember.getMobile()).putExtra("gender", currentMember.getGender()));
        } else if (errcode == 41004) {
            // Not yet activated: the same session setup as the 41001 branch, read from the same
            // error data.
            FamiMember currentMember = GsonHolder.getGson().fromJson(getDataString(), FamiMember.class);
            MultipartParams.sessionKey = currentMember.getSession_key();
            long timeDiffSeconds = System.currentTimeMillis() / 1000 - TextUtil.parseLongOr(currentMember.getServer_timestamp(), 0);
            AppPrefs.setTimeDiff(activity, (timeDiffSeconds) + "");
            AppPrefs.setLastSessionTime(activity, currentMember.getServer_timestamp());
            AppPrefs.setSessionKey(activity, currentMember.getSession_key());
            MemberStore.setCurrentUid(currentMember.getUid());
            AppPrefs.setUserAndGid(activity, currentMember, GeTuiPushIntentService.clientId);
            AppPrefs.setSequenceId(activity, currentMember.getSequence_id());
            
            try {
                JSONObject jobject = new JSONObject(getDataString());
                String configString = jobject.getJSONObject("user_config_list").toString();
                FamiMemberConfig config = GsonHolder.getGson().fromJson(configString, FamiMemberConfig.class);
                AppPrefs.setFamiMemberConfigJson(activity, configString);
                FamiMemberConfig.init(config);
                FamiApplication.debugEnabled = "1".equals(config.getTest_mode());
                AppPrefs.setTestMode(activity,
                    FamiApplication.debugEnabled);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            // 用户未激活
            AppPrefs.setUserActive(activity, currentMember.getUid(), true);
            // Active mode makes MakeSureInfoActivity look up invite info for this mobile number.
            activity.startActivity(new Intent(activity, MakeSureInfoActivity.class)
                .putExtra("action", "active").putExtra("uid", currentMember.getUid())
                .putExtra("mobile", currentMember.getMobile()).putExtra("gender", currentMember.getGender()));
        } else {
            // Any other error code shows the server message, or a fixed fallback when that is
            // empty.
            ToastUtil.showText(activity, TextUtil.isEmpty(errmsg) ? "验证码错误" : errmsg);
        }
    }
    
    @Override
    public void onSuccess(String response)
        throws JSONException {
        super.onSuccess(response);
        // Unlike the error branches, a JSONException from user_config_list is not caught here and
        // leaves onSuccess through its throws clause, before the broadcast and navigation.
        FamiMember currentMember = GsonHolder.getGson().fromJson(response, FamiMember.class);
        MultipartParams.sessionKey = currentMember.getSession_key();
        long timeDiffSeconds = System.currentTimeMillis() / 1000 - TextUtil.parseLongOr(currentMember.getServer_timestamp(), 0);
        AppPrefs.setTimeDiff(activity, (timeDiffSeconds) + "");
        AppPrefs.setLastSessionTime(activity, currentMember.getServer_timestamp());
        AppPrefs.setSessionKey(activity, currentMember.getSession_key());
        MemberStore.setCurrentUid(currentMember.getUid());
        AppPrefs.setUserAndGid(activity, currentMember, GeTuiPushIntentService.clientId);
        AppPrefs.setSequenceId(activity, currentMember.getSequence_id());
        
        JSONObject jobject = new JSONObject(response);
        String configString = jobject.getJSONObject("user_config_list").toString();
        FamiMemberConfig config = GsonHolder.getGson().fromJson(configString, FamiMemberConfig.class);
        AppPrefs.setFamiMemberConfigJson(activity, configString);
        FamiMemberConfig.init(config);
        FamiApplication.debugEnabled = "1".equals(config.getTest_mode());
        AppPrefs.setTestMode(activity,
            FamiApplication.debugEnabled);
        
        // 看到这里那就是都是已经注册/激活的用户
        Intent clearIntent = new Intent("com.renvador.app.famishare.finishall");
        activity.sendBroadcast(clearIntent);
        
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }
}

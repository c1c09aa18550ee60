/*
 * Handles the reply to the confirm request from MakeSureInfoActivity. On error it shows the server
 * message. On success it parses the member, stores it with the push client id and its sequence id,
 * and loads user_config_list into FamiMemberConfig and the test-mode flag. It then opens
 * MainActivity and finishes the info screen.
 */
package com.renvador.app.famishare.activity.loginv2;

import android.content.Intent;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.FamiMemberConfig;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.service.GeTuiPushIntentService;

import org.json.JSONException;
import org.json.JSONObject;

class SaveInfoCallback
    extends ApiRequest {
    
    final MakeSureInfoActivity activity;
    
    SaveInfoCallback(final MakeSureInfoActivity fmakeSureInfoActivity) {
        this.activity = fmakeSureInfoActivity;
    }
    
    @Override
    public void onError(int reqid, int errcode, String errmsg) {
        super.onError(reqid, errcode, errmsg);
        ToastUtil.showText(activity, errmsg);
    }
    
    @Override
    public void onSuccess(String response)
        throws JSONException {
        super.onSuccess(response);
        // The session key and clock offset are not changed here; LoginResultCallback already set
        // them when the code was verified.
        FamiMember currentMember = GsonHolder.getGson().fromJson(response, FamiMember.class);
        AppPrefs.setUserAndGid(activity, currentMember, GeTuiPushIntentService.clientId);
        AppPrefs.setSequenceId(activity, currentMember.getSequence_id());
        
        JSONObject jobject = new JSONObject(response);
        // A missing user_config_list throws JSONException out of onSuccess, so MainActivity is not
        // opened and the info screen stays.
        String configString = jobject.getJSONObject("user_config_list").toString();
        FamiMemberConfig config = GsonHolder.getGson().fromJson(configString, FamiMemberConfig.class);
        AppPrefs.setFamiMemberConfigJson(activity, configString);
        FamiMemberConfig.init(config);
        FamiApplication.debugEnabled = "1".equals(config.getTest_mode());
        AppPrefs.setTestMode(activity,
            FamiApplication.debugEnabled);
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        // Finishing takes the info screen, whose back key is disabled, off the stack behind
        // MainActivity.
        activity.finish();
    }
}

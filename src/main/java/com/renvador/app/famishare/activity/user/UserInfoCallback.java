/*
 * Stores the member returned by a profile or allow-edit request and refreshes the screen from it.
 * On success it saves the parsed member to AppPrefs, calls sendUserInfoUpdate, logs the allow-edit
 * state as an event, and sets the toggle icon from the returned isCanEdit.
 */
package com.renvador.app.famishare.activity.user;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.famishare.R;

import org.json.JSONException;

class UserInfoCallback extends ApiRequest {
    final UserInfoActivity activity;

    UserInfoCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg) {
        super.onError(errorType, errorCode, errorMsg);
    }

    @Override
    public void onSuccess(String success) throws JSONException {
        super.onSuccess(success);
        FamiMember temp = GsonHolder.getGson().fromJson(success, FamiMember.class);
        AppPrefs.setUser(activity, temp);
        activity.sendUserInfoUpdate();
        // The event is logged on every success, including name or avatar changes, with its value
        // taken from the returned flag.
        if (temp.isCanEdit()) {
            EventLogger.logEvent(activity, "My_Info_AllowModify", "允许");
        } else {
            EventLogger.logEvent(activity, "My_Info_AllowModify", "拒绝");
        }
        activity.allowCheckText.setBackgroundResource(temp.isCanEdit() ? R.drawable.ck_open : R.drawable.ck_close);
    }
}

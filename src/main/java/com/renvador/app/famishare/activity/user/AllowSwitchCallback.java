/*
 * Response handler for the request that flips the allow-edit setting. A failure shows a toast
 * saying the setting failed. A success re-fetches the current member's info, and that response
 * goes to the activity's uploadCallback, which stores it and redraws the toggle.
 */
package com.renvador.app.famishare.activity.user;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.ToastUtil;

import org.json.JSONException;

class AllowSwitchCallback extends ApiRequest {
    final UserInfoClickListener clickListener;

    AllowSwitchCallback(UserInfoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg) {
        super.onError(errorType, errorCode, errorMsg);
        ToastUtil.showText(clickListener.activity, "设置失败");
    }

    @Override
    public void onSuccess(String success) throws JSONException {
        super.onSuccess(success);
        // The current member's uid is passed for both arguments, so the member's own record is
        // fetched.
        FamiApi.getUserInfo(clickListener.activity.getCurrentMember().getUid(), clickListener.activity.getCurrentMember().getUid(), clickListener.activity.uploadCallback);
    }
}

/*
 * Handles the server's reply to creating the account from the first-login info screen. On failure
 * it shows the server's message, or a generic retry text when that message is empty. On success it
 * stores the returned member with the push client id, saves the login credentials, marks the user
 * as coming from registration, and then hands off to the activity to upload the nickname.
 */
package com.renvador.app.famishare.activity.register.firstlogin;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.service.GeTuiPushIntentService;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

class AccountCreatedCallback extends ApiRequest {
    final RegisterFirstLoginInputInfoActivity activity;

    AccountCreatedCallback(RegisterFirstLoginInputInfoActivity activity, LoadingDialog dialog) {
        super(dialog);
        this.activity = activity;
    }

    @Override
    public void onError(int status, int code, String message) {
        super.onError(status, code, message);
        ToastUtil.showText(this.activity, TextUtil.isEmpty(message)?"设置失败,请重试":message);
    }

    @Override
    public void onSuccess(String response) {
        FamiMember member = (FamiMember)GsonHolder.getGson().fromJson(response, FamiMember.class);
        AppPrefs.setUserAndGid(this.activity, member, GeTuiPushIntentService.clientId);
        // The password is the "b" extra that PasswordSetCallback put on the intent that opened
        // this activity, so the activity must have been started with extras.
        AppPrefs.saveCredentials(this.activity, member.getMobile(), this.activity.getIntent().getExtras().getString("b"));
        AppPrefs.setUserFromRegisterOrInvitate(this.activity, true);
        AppPrefs.setUserFromRegisterOrInvitatePhoto(this.activity, true);
        // The uid and nickname passed on are the ones in the server response, not the text in the
        // name box.
        this.activity.uploadNickname(member.getUid(), member.getNickname());
    }
}

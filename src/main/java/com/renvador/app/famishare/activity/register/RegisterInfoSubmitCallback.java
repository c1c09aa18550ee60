/*
 * Completes the registration submit. It stores the returned member together with the push client
 * id, saves the login credentials, marks the user as coming from registration, and then starts the
 * avatar upload through the activity with the same LoadingDialog.
 */
package com.renvador.app.famishare.activity.register;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.service.GeTuiPushIntentService;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

class RegisterInfoSubmitCallback extends ApiRequest {
    final RegisterInputInfoActivity activity;

    RegisterInfoSubmitCallback(final RegisterInputInfoActivity registerInputInfoActivity, final LoadingDialog loadingDialog) {
        super(loadingDialog);
        this.activity = registerInputInfoActivity;
    }

    @Override
    public void onError(int i, int errorCode, String s) {
        super.onError(i, errorCode, s);
        ToastUtil.showText(activity, TextUtil.isEmpty(s) ? "设置失败,请重试" : s);
    }

    @Override
    public void onSuccess(String response) {
        FamiMember member = GsonHolder.getGson().fromJson(response, FamiMember.class);
        AppPrefs.setUserAndGid(activity, member, GeTuiPushIntentService.clientId);
        // The response carries no password, so it is read from extra b of the activity's launch
        // intent; that intent must have extras.
        AppPrefs.saveCredentials(activity, member.getMobile(), activity.getIntent().getExtras().getString("b"));
        AppPrefs.setUserFromRegisterOrInvitate(activity, true);
        AppPrefs.setUserFromRegisterOrInvitatePhoto(activity, true);
        activity.uploadAvatar(member.getUid(), member.getNickname(), getListener());
    }
}

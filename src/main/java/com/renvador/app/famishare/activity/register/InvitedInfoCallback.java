/*
 * Handles the invited-user info request from RegisterForgetInputPwd. On error it shows the server
 * message, or a fallback text, and backs out of the screen. On success it parses
 * FamiInvitatedUserInfo. If that yields null it shows a toast and finishes. Otherwise it opens
 * RegisterFirstLoginInputInfoActivity with the helping user's uid, and with the phone and typed
 * password as extras a and b.
 */
package com.renvador.app.famishare.activity.register;

import android.content.Intent;

import com.renvador.app.bean.FamiInvitatedUserInfo;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;
import com.renvador.app.famishare.activity.register.firstlogin.RegisterFirstLoginInputInfoActivity;

import org.json.JSONException;

class InvitedInfoCallback extends ApiRequest {

    final RegisterForgetInputPwd activity;
    InvitedInfoCallback(RegisterForgetInputPwd activity, LoadingDialog loadingDialog) {
        super(loadingDialog);
        this.activity = activity;
    }

    @Override
    public void onError(int status, int code, String message) {
        super.onError(status, code, message);
        ToastUtil.showText(activity,TextUtil.isEmpty(message)?"获取信息失败请重试":message);
        activity.onBackPressed();
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        super.onSuccess(response);
        FamiInvitatedUserInfo userInfo = GsonHolder.getGson().fromJson(response,FamiInvitatedUserInfo.class);
        if (userInfo == null) {
            ToastUtil.showText(activity, "您的信息有误");
            activity.finish();
        } else {
            // Appending an empty string makes the uid extra always a String.
            Intent intent = new Intent(activity, RegisterFirstLoginInputInfoActivity.class)
                    .putExtra("uid", userInfo.getHelp_user().getUid() + "")
                    .putExtra("a", activity.phone)
                    .putExtra("b", activity.pwdEdit.getText().toString());

            activity.startActivity(intent);
            activity.finish();
        }
    }
}

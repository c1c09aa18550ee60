/*
 * Handles the server reply to a password change started by ChangeUPwdActivity. Every outcome
 * dismisses the activity's loading dialog. Business errors show the server's message, and a token
 * failure shows a generic error toast. On success, the member's mobile number and the new password
 * are saved with AppPrefs, a confirmation toast is shown and the screen closes.
 */
package com.renvador.app.famishare.activity.user;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.famishare.R;

class PwdChangeCallback extends ApiRequest {
    final ChangeUPwdActivity activity;

    PwdChangeCallback(ChangeUPwdActivity changeupwdactivity)
    {
        activity = changeupwdactivity;
    }

    @Override
    public void onTokenInvalid()
    {
        activity.loadingDialog.dismiss();
        ToastUtil.showToast(activity, R.string.unknowerror);
    }

    @Override
    public void onCodeFailure(int i)
    {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onBusinessError(int i, String s)
    {
        ToastUtil.showText(activity, s);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String s)
    {
        activity.loadingDialog.dismiss();
        // The new password is read from pwdEdit3 at this moment, so that field must still hold it
        // when the reply arrives.
        AppPrefs.saveCredentials(activity, activity.getCurrentMember().getMobile(), activity.pwdEdit3.getText().toString());
        ToastUtil.showToast(activity, R.string.settings_cpwd_tip);
        activity.onBackPressed();
    }
}

/*
 * Reacts to a successful name submission by logging the Register_Name event and moving on to the
 * uid check through activity.checkUid, passing along the same LoadingDialog. Failures show the
 * server message or a fixed retry text.
 */
package com.renvador.app.famishare.activity.register;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

class RegisterNameSubmitCallback extends ApiRequest {
    final RegisterInputInfoActivity activity;

    RegisterNameSubmitCallback(final RegisterInputInfoActivity registerInputInfoActivity, final LoadingDialog loadingDialog) {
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
        EventLogger.logEvent(activity, "Register_Name", "");
        activity.checkUid(getListener());
    }
}

/*
 * Moves straight on to submitting the registration once the name save succeeds, and shows the
 * server's message or a generic retry text when it fails.
 */
package com.renvador.app.famishare.activity.register.firstlogin;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

class NameSavedCallback extends ApiRequest {
    final RegisterFirstLoginInputInfoActivity activity;

    NameSavedCallback(RegisterFirstLoginInputInfoActivity activity, LoadingDialog dialog) {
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
        // Success alone decides this step: the response body is never read, and this request's
        // listener is passed on to submitRegistration.
        this.activity.submitRegistration(this.getListener());
    }
}

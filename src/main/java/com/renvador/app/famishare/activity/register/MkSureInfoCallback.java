/*
 * Handles the reply to the confirm-info step: a failure shows the server message or a fixed retry
 * toast, and success hands this request's listener to the activity's queryHelpUser.
 */
package com.renvador.app.famishare.activity.register;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

class MkSureInfoCallback extends ApiRequest {
    final RegisterInputMkSureInfoActivity activity;

    MkSureInfoCallback(RegisterInputMkSureInfoActivity activity, LoadingDialog loadingDialog) {
        super(loadingDialog);
        this.activity = activity;
    }

    @Override
    public void onError(int type, int code, String message) {
        super.onError(type, code, message);
        ToastUtil.showText(activity,
                TextUtil.isEmpty(message) ? "设置失败,请重试" : message);
    }

    @Override
    public void onSuccess(String result) {
        // super.onSuccess is not called, so success goes straight to queryHelpUser together with
        // getListener().
        activity.queryHelpUser(getListener());
    }
}

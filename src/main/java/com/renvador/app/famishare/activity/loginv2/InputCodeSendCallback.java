/*
 * Handles the reply to a resend-code request from InputCodeActivity. On error it enables
 * countdownText again and shows the server message, or a fixed fallback when that is empty. On
 * success it confirms with a toast, disables countdownText and starts the activity's countdown for
 * its wait seconds.
 */
package com.renvador.app.famishare.activity.loginv2;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;

import org.json.JSONException;

class InputCodeSendCallback
    extends ApiRequest {
    
    final InputCodeActivity activity;
    
    InputCodeSendCallback(final InputCodeActivity finputCodeActivity) {
        activity = finputCodeActivity;
    }
    
    @Override
    public void onError(int reqid, int errcode, String errmsg) {
        super.onError(reqid, errcode, errmsg);
        activity.countdownText.setEnabled(true);
        ToastUtil.showText(activity, TextUtil.isEmpty(errmsg) ? "验证码发送失败" : errmsg);
    }
    
    @Override
    public void onSuccess(String response)
        throws JSONException {
        super.onSuccess(response);
        ToastUtil.showTextWithIcon(activity, "验证码已发送", true);
        activity.countdownText.setEnabled(false);
        activity.startCountdown(activity.getWaitSeconds());
    }
    
}

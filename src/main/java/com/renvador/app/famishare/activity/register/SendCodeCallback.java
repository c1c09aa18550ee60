/*
 * Handles the send-code request of RegisterForgetPwd. Error code 41001 is shown inline as red text
 * in tip2Text; other errors become a toast with the server message or a fallback. On success it
 * opens RegisterForgetPwdInputCode with the phone typed in phoneEdit and finishes the current
 * screen.
 */
package com.renvador.app.famishare.activity.register;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;

class SendCodeCallback extends ApiRequest {
    final RegisterForgetPwd activity;

    SendCodeCallback(RegisterForgetPwd activity, LoadingDialog loadingDialog) {
        super(loadingDialog);
        this.activity = activity;
    }

    @Override
    public void onError(int status, int code, String message) {
        super.onError(status, code, message);
        if (code == 41001){
            // LinkMovementMethod makes links in tip2Text tappable; the red text itself is built
            // with Html.fromHtml.
            activity.tip2Text.setMovementMethod(LinkMovementMethod.getInstance());
            Spanned topic = Html.fromHtml("<font color=\"#D9292B\">" + "您输入的手机号码不存在" + "</font>");
            activity.tip2Text.setText(topic);
        }else {
            ToastUtil.showText(activity, TextUtil.isEmpty(message) ? "验证码发送失败" : message);
        }
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        super.onSuccess(response);
        // The phone is read from the field when the reply arrives, so any edit made while waiting
        // is what gets passed.
        Intent intent = new Intent(activity, RegisterForgetPwdInputCode.class).putExtra("phone", activity.phoneEdit.getText().toString());
        activity.startActivity(intent);
        activity.finish();
    }
}

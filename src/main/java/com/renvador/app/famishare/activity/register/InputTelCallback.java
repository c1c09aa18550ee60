/*
 * Handles the reply to submitting a phone number at registration. On success the event is logged
 * and the code-entry screen opens with that number; on error code 41007 the number is handed back
 * to the caller and this screen closes; any other error shows the server message or a fallback
 * toast.
 */
package com.renvador.app.famishare.activity.register;

import android.app.Activity;
import android.content.Intent;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;

class InputTelCallback extends ApiRequest {
    final RegisterInputTelActivity activity;

    InputTelCallback(RegisterInputTelActivity activity, LoadingDialog loadingDialog) {
        super(loadingDialog);
        this.activity = activity;
    }

    @Override
    public void onError(int type, int code, String message) {
        super.onError(type, code, message);

        if (code == 41007) {
            // 已注册
            ToastUtil.showText(activity, "您已注册,请直接登录");

            // The typed number goes back under "phone" with RESULT_OK, so a screen that started
            // this one for a result receives it.
            Intent intent = new Intent();
            intent.putExtra("phone", activity.phoneEdit.getText().toString());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            ToastUtil.showText(activity,
                    TextUtil.isEmpty(message) ? "验证码发送失败" : message);
        }

    }

    @Override
    public void onSuccess(String result) throws JSONException {
        super.onSuccess(result);
        EventLogger.logEvent(activity, "Register_Mobile", "");
        // The number is read again from the edit field, so it reflects what the field holds when
        // the reply arrives.
        activity.startActivity(new Intent(activity, RegisterInputCodeActivity.class)
                .putExtra("phone", activity.phoneEdit.getText().toString()));
        activity.finish();
    }
}

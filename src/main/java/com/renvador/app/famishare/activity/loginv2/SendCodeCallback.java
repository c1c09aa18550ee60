/*
 * Handles the reply to the send-code request from FamiLoginActivity. Either outcome dismisses the
 * login dialog, and errors show the server message. On success it reads the send count for the
 * entered phone number and increments the counter in ThrottleState. It then starts a countdown
 * from the configured waits and opens InputCodeActivity with the phone number.
 */
package com.renvador.app.famishare.activity.loginv2;

import android.content.Intent;

import com.renvador.app.bean.FamiConfig;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ThrottleState;
import com.renvador.app.util.ToastUtil;

import org.json.JSONException;

class SendCodeCallback
    extends ApiRequest {
    
    final FamiLoginActivity activity;
    
    SendCodeCallback(final FamiLoginActivity floginActivity) {
        this.activity = floginActivity;
    }
    
    @Override
    public void onError(int reqid, int errcode, String errmsg) {
        
        super.onError(reqid, errcode, errmsg);
        activity.loginDialog.dismiss();
        ToastUtil.showText(activity, errmsg);
    }
    
    @Override
    public void onSuccess(String response)
        throws JSONException {
        super.onSuccess(response);
        activity.loginDialog.dismiss();
        
        int count = ThrottleState.getCountForKey(activity.phoneEdit.getText().toString());
        // The n-th send waits wait_time_list[n] seconds, and sends beyond the list wait
        // other_time. For example, with a list of {"60","120"}, count 0 waits 60, count 1 waits
        // 120, and count 2 or more waits other_time. An unparsable entry waits 0.
        if (count < FamiConfig.getConfig().getSms_send_config().getWait_time_list().length) {
            int leftSeconds =
                TextUtil.parseIntOr(FamiConfig.getConfig().getSms_send_config().getWait_time_list()[count], 0);
            ThrottleState.setCounter(++count);
            ThrottleState.startCountdown(leftSeconds);
        } else {
            ThrottleState.setCounter(++count);
            ThrottleState.startCountdown(TextUtil.parseIntOr(FamiConfig.getConfig().getSms_send_config().getOther_time(), 0));
        }
        
        activity.startActivity(new Intent(activity, InputCodeActivity.class).putExtra("phone", activity.phoneEdit
            .getText().toString()));
    }
    
}

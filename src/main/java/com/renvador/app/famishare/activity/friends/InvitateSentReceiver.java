package com.renvador.app.famishare.activity.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvador.app.util.ToastUtil;

/**
 * Shows "已发送邀请" and then hands off to finishWithResultOk (RESULT_OK, close) on each received broadcast.
 */
class InvitateSentReceiver extends BroadcastReceiver{
    final FamiInvitateMethodActivity activity;
    InvitateSentReceiver(FamiInvitateMethodActivity companyAuthenticationActivity) {
        this.activity=companyAuthenticationActivity;
    }
	@Override
	public void onReceive(Context arg0, Intent arg1) {
	      ToastUtil.showText(arg0, "已发送邀请");
	        activity.finishWithResultOk();
	}
}

/*
 * Forwards every received broadcast's action and intent to the owning activity's handleBroadcast,
 * so the receiver itself does no filtering.
 */
package com.renvador.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActivityReceiver extends BroadcastReceiver {
	final BaseActivity activity;
	ActivityReceiver(BaseActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();//接收消息
		activity.handleBroadcast(action, intent);
	}
}

/*
 * Reacts to any broadcast by scheduling a ForegroundStateCheck on the background service's handler
 * one second later, and each broadcast schedules its own check.
 */
package com.renvador.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ForegroundReceiver extends BroadcastReceiver {
	
	final FamiBackgroundService service;
	
	ForegroundReceiver(FamiBackgroundService service){
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		service.handler.postDelayed(new ForegroundStateCheck(this, context), 1000);
	}
}

/*
 * A broadcast receiver whose onReceive returns at once, so any broadcast delivered to it has no
 * effect.
 */
package com.renvador.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NoopReceiver extends BroadcastReceiver {
	
	final FamiBackgroundService service;
	
	NoopReceiver(FamiBackgroundService service){
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		return;
	}
}

/*
 * Receiver that reports each wake-up broadcast to the heartbeat reporter, passing the "way" extra
 * and a running count.
 */
package com.renvador.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvador.app.util.HeartBeatReporter;

public class AppWakeUpReceiver extends BroadcastReceiver {

	/**
	 * Static and held only in memory, so it starts from zero in each process. It is passed before
	 * it is incremented, so the first report sends 0.
	 */
	private static int wakeUpCount = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.renvador.app.famishare.wakeup".equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			String action = bundle.getString("way");
			HeartBeatReporter.reportWakeUp(action, wakeUpCount);
			wakeUpCount++;
		}
	}

}

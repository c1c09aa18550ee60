/*
 * A service that posts a minimum-priority foreground notification under id 1 and then stops itself
 * in the same start command; it cannot be bound.
 */
package com.renvador.app.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

/**
 * Started by FamiBackgroundService right after it went to the foreground under notification id 1.
 * It takes the same id into the foreground and stops at once, so the notification goes with it
 * while FamiBackgroundService stays in the foreground.
 */
public class ForegroundService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder.setPriority(Notification.PRIORITY_MIN);
		startForeground(1, builder.build());
		stopSelf();
		// Not sticky: the system doesn't restart it after a kill, as it has nothing left to do.
		return START_NOT_STICKY;
	}
}

/*
 * Long-lived started service that puts itself in the foreground, registers receivers for
 * screen-off and an app background-check broadcast, starts ForegroundService and begins a
 * heartbeat loop. The same handler is handed to HeartBeatReporter, so later reports post through
 * it. The log writer starts last. Both receivers registered in onCreate are unregistered in
 * onDestroy.
 */
package com.renvador.app.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.HeartBeatReporter;
import com.renvador.app.util.LogUtil;

public class FamiBackgroundService extends Service {

	public static long interval = 10000L;

	private int count = 0;

	public FamiMember getCurrentMember() {
		// Parses the stored user JSON again on every call, so it reflects the latest saved user;
		// Gson returns null when nothing is stored.
		return GsonHolder.getGson().fromJson(AppPrefs.getUser(this),
				FamiMember.class);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; any bind request to this service ends in this exception.
		throw new UnsupportedOperationException("Not yet implemented");
	}

	Handler handler = new FeedBackHandler(this);
	BroadcastReceiver screenOffReceiver = new NoopReceiver(this);
	BroadcastReceiver backgroundCheckReceiver = new ForegroundReceiver(this);

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter screenIntenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenOffReceiver, screenIntenFilter);
		IntentFilter filter = new IntentFilter("app_background_check");
		registerReceiver(backgroundCheckReceiver, filter);
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder.setPriority(Notification.PRIORITY_MIN);
		
		Notification notification = builder.build();

		// startForeground needs a non-zero id, and here it gets 1. The notification is built with
		// minimum priority and nothing else set.
		startForeground(1, notification);
		
		startService(new Intent(this, ForegroundService.class));

		handler.post(new HeartbeatRunnable(this));

		// The reporter must receive the handler before postHandler runs, because that call posts
		// through it.
		HeartBeatReporter.setHandler(handler);
		HeartBeatReporter.postHandler();
		LogUtil.startWriter();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(screenOffReceiver);
		unregisterReceiver(backgroundCheckReceiver);
	}
}

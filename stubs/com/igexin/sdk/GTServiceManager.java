// Stand-in for the Getui push SDK's GTServiceManager (not served by any registry). The app's push
// service forwards its lifecycle here. The stand-in's push core is PushManager, which hands
// everything to the app's intent service, so there is nothing to run here; the service only asks
// to be restarted when killed, as the SDK's does.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GTServiceManager {

	private static final GTServiceManager instance = new GTServiceManager();

	public static GTServiceManager getInstance() {
		return instance;
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Empty in this stub; the Getui SDK's onCreate starts its push core in the host service.
	 */
	public void onCreate(Service service) {
	}

	public int onStartCommand(Service service, Intent intent, int flags, int startId) {
		return Service.START_STICKY;
	}

	public void onDestroy() {
	}

	public void onLowMemory() {
	}
}

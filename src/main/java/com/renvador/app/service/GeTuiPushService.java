/*
 * Hosts the push library's service by forwarding every lifecycle callback to the GTServiceManager
 * singleton, after the base-class call wherever one is made. Bind, create, start and destroy are
 * logged under the class name as tag.
 */
package com.renvador.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.renvador.app.util.LogUtil;
import com.igexin.sdk.GTServiceManager;

/**
 * push的service
 */
public class GeTuiPushService extends Service {
	
	public static final String className = GeTuiPushService.class.getName();
	
	@Override
	public IBinder onBind(Intent intent) {
		LogUtil.log(className, "onBind -------");
		// The binder comes from the manager, so clients bind straight to the library.
		return GTServiceManager.getInstance().onBind(intent);
	}
	
	@Override
	public void onCreate() {
		LogUtil.log(className, className + " call -> onCreate -------");
		super.onCreate();
		GTServiceManager.getInstance().onCreate(this);
	}
	
	@Override
	public void onDestroy() {
		LogUtil.log(className, "onDestroy -------");
		super.onDestroy();
		GTServiceManager.getInstance().onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		GTServiceManager.getInstance().onLowMemory();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.log(className, className + " call -> onStartCommand -------");
		super.onStartCommand(intent, flags, startId);
		// The manager's return value, not the base class's, decides how the system restarts the
		// service after it is killed.
		return GTServiceManager.getInstance().onStartCommand(this, intent, flags, startId);
	}
	
}

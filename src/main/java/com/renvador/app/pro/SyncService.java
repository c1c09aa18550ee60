/*
 * Bound service that exposes one process-wide sync adapter to the sync framework: onCreate builds
 * the adapter once under a lock, and onBind returns its binder.
 */
package com.renvador.app.pro;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.renvador.app.util.LogUtil;

public class SyncService extends Service {
	/**
	 * Static, so every instance of this service shares the one adapter.
	 */
	private static SyncAdapter syncAdapter = null;
	private static final Object syncLock = new Object();

	@Override
	public IBinder onBind(Intent intent) {
		return syncAdapter.getSyncAdapterBinder();
	}

	@Override
	public void onCreate() {
		LogUtil.log("SyncService",
				"!!!!!!!!!!!!!!!!!!!!!!!同步服务执行!!!!!!!!!!!!!!!!!!!!!!!");
		// The lock plus the null check make a later onCreate reuse the adapter instead of building
		// a second one.
		synchronized (syncLock) {
			if (syncAdapter == null) {
				syncAdapter = new SyncAdapter(getApplicationContext(), true);
			}
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
}

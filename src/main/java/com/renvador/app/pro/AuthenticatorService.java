/*
 * Bound service that hands the system the binder of an account authenticator, which it builds in
 * onCreate after logging that it started.
 */
package com.renvador.app.pro;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.renvador.app.util.LogUtil;

public class AuthenticatorService extends Service {
	private DummyAccountAuthenticator authenticator;

	@Override
	public IBinder onBind(Intent intent) {
		// authenticator is assigned in onCreate, which the platform runs before onBind, so it is
		// set by the time the binder is requested.
		return authenticator.getIBinder();
	}

	@Override
	public void onCreate() {
		LogUtil.log("AuthenticatorService",
				"!!!!!!!!!!!!!!!!!!!!!!!同步服务执行!!!!!!!!!!!!!!!!!!!!!!!");
		authenticator = new DummyAccountAuthenticator(this);
	}
}

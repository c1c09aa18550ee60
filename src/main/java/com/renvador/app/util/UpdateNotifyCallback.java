/*
 * Keeps the tips, version and force of one update until its download request reports success, then
 * broadcasts them.
 */
package com.renvador.app.util;

import android.content.Context;
import android.content.Intent;

import com.renvador.app.net.ApiRequest;

/**
 * Once the apk of version is downloaded, asks the open screen ("com.renvador.app.update") to offer
 * the install with the tips text; a forced update hides the cancel button.
 */
class UpdateNotifyCallback extends ApiRequest {
	private final String tips;
	private final String version;
	private final boolean force;
	private final Context context;

	UpdateNotifyCallback(String tips, String version, boolean force, Context context) {
		this.tips = tips;
		this.version = version;
		this.force = force;
		this.context = context;
	}

	@Override
	public void onSuccess(String path) {
		Intent intent = new Intent("com.renvador.app.update");
		intent.putExtra("tips", tips);
		intent.putExtra("force", force);
		// The version goes out under the key "code" here, while UpdateCheckCallback sends it as
		// "serviceCode".
		intent.putExtra("code", version);
		context.sendBroadcast(intent);
	}
}

/*
 * A download callback whose success ignores the delivered path and calls AppUpdater.installApk
 * with the context and version it was built with.
 */
package com.renvador.app.util;

import android.content.Context;

import com.renvador.app.net.ApiRequest;

/**
 * Starts the install once the apk of version is downloaded.
 */
class ApkDownloadCallback extends ApiRequest {
	private final Context context;
	private final String version;

	ApkDownloadCallback(Context context, String version) {
		this.context = context;
		this.version = version;
	}

	@Override
	public void onSuccess(String path) {
		AppUpdater.installApk(context, version);
	}
}

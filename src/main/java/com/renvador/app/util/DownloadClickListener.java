/*
 * On click, queues a download of apkUrl into the cache directory and hands version, tips, force
 * and context to an UpdateNotifyCallback for the result.
 */
package com.renvador.app.util;

import android.content.Context;
import android.view.View;

import com.renvador.app.net.FamiApi;

/**
 * The update dialog's confirm button: downloads the apk from apkUrl, then offers the install.
 */
class DownloadClickListener implements View.OnClickListener {
	private final Context context;
	private final String version;
	private final String apkUrl;
	private final String tips;
	private final boolean force;

	DownloadClickListener(Context context, String version, String apkUrl, String tips, boolean force) {
		this.context = context;
		this.version = version;
		this.apkUrl = apkUrl;
		this.tips = tips;
		this.force = force;
	}

	@Override
	public void onClick(View v) {
		// The file is named from the version, e.g. version 2.1 gives 2.1APK.apk, so a second click
		// for the same version writes to the same file.
		String filePath = BitmapSaver.getFilePath(version + "APK", ".apk");
		FamiApi.enqueueGetWithCallback(apkUrl, filePath, new UpdateNotifyCallback(tips, version, force, context));
	}
}

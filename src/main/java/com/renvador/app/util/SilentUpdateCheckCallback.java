/*
 * Swaps the broadcast step of UpdateCheckCallback for a silent download, started only when the
 * parsed version code beats the installed one or alwaysNotify is set.
 */
package com.renvador.app.util;

import android.content.Context;

/**
 * Downloads a newer version without asking; the install prompt comes once it is on disk.
 */
class SilentUpdateCheckCallback extends UpdateCheckCallback {

	SilentUpdateCheckCallback(Context context, boolean alwaysNotify) {
		super(context, alwaysNotify);
	}

	@Override
	public void run() {
		if (isNewer()) {
			AppUpdater.downloadUpdateSilently(context, version, url, tips, force);
		}
	}
}

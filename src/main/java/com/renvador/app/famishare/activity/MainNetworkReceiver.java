/*
 * Reloads the main news feed whenever a network broadcast arrives and a connection is reported
 * available.
 */
package com.renvador.app.famishare.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvador.app.util.NetworkUtils;

class MainNetworkReceiver extends BroadcastReceiver {

	final MainActivity activity;

	MainNetworkReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any broadcast delivered here triggers the check, and feed loads are not deduplicated.
		if (NetworkUtils.isNetworkAvailable(activity)) {
			activity.loadNewsFeed();
		}
	}
};

/*
 * Answers connectivity questions from ConnectivityManager's active network: whether it is
 * connected, and whether it is Wi-Fi or something else.
 */
package com.renvador.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the active network connection.
 */
public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * NONE without a connected network, WIFI on Wi-Fi, MOBILE on any other connection.
	 */
	public static NetworkType getNetworkType(Context context) {
		if (!isNetworkAvailable(context)) {
			return NetworkType.NONE;
		}
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Ethernet, Bluetooth and other non-Wi-Fi types all count as MOBILE.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
	}
}

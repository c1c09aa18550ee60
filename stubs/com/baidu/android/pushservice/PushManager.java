// Stand-in for the Baidu push SDK's PushManager (not served by any registry). The app starts the
// service and has no receiver for its results, so this only logs the start.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {

	/**
	 * Only logs in this stub; Baidu's startWork binds the app to its push service.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		Log.i("BaiduPush", "stand-in started for " + context.getPackageName() + ", api key " + apiKey);
	}
}

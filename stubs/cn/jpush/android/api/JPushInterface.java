// Stand-in for the JPush SDK's JPushInterface (not served by any registry). The app only starts
// JPush and never reads from it, so this keeps the debug flag and logs the start.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

	private static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	/**
	 * Only logs in this stub; JPush's init starts its push service.
	 */
	public static void init(Context context) {
		Log.i("JPush", "stand-in started for " + context.getPackageName() + (debugMode ? " (debug)" : ""));
	}
}

// Stand-in for the Baidu statistics SDK's StatService (not served by any registry). Nothing is
// uploaded: page resumes/pauses and events go to the log.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

	public static void onResume(Context context) {
		Log.d("StatService", "resume " + context);
	}

	public static void onPause(Context context) {
		Log.d("StatService", "pause " + context);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.d("StatService", "event " + eventId + " " + label);
	}

	/**
	 * A fixed text in this stub, where Baidu's gives its SDK version.
	 */
	public static String getSdkVersion() {
		return "stand-in 1.0";
	}
}

// Stand-in for the XG push SDK's XGPushManager (not served by any registry): registration makes
// this install's device token once and hands it to the callback's onSuccess.
package com.tencent.android.tpush;

import android.content.Context;

import java.util.UUID;

public class XGPushManager {

	private static String token;

	public static synchronized void registerPush(Context context, XGIOperateCallback callback) {
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
		}
		// Immediate here; the SDK calls back after registering.
		callback.onSuccess(token, 0);
	}
}

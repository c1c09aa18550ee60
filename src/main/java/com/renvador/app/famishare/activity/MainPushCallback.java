/*
 * Logs the outcome of a push registration. Both results are written through LogUtil.logError under
 * the "TPush" tag, with the token and, on failure, the error code and message.
 */
package com.renvador.app.famishare.activity;

import com.renvador.app.util.LogUtil;
import com.tencent.android.tpush.XGIOperateCallback;

class MainPushCallback implements XGIOperateCallback {

	final MainActivity activity;

	MainPushCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFail(Object data, int errCode, String msg) {
		// The failure entry includes the data object, error code and message.
		LogUtil.logError("TPush", "+++ register push fail. token:" + data + ", errCode:" + errCode + ",msg:" + msg);
	}

	@Override
	public void onSuccess(Object data, int flag) {
		LogUtil.logError("TPush", "+++ register push sucess. token:" + data);
	}
};

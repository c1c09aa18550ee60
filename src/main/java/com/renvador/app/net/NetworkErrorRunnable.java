/*
 * Turns an OkHttp transport failure into an onError call on the ApiRequest, and shows a toast only
 * in debug mode.
 */
package com.renvador.app.net;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.util.ToastUtil;

import java.io.IOException;
import java.net.UnknownHostException;

class NetworkErrorRunnable implements Runnable {
	final ApiRequest callback;
	private final IOException exception;

	NetworkErrorRunnable(ApiRequest callback, IOException e) {
		this.callback = callback;
		this.exception = e;
	}

	@Override
	public void run() {
		// An unresolvable host gives code 2 with a fixed message; any other IOException gives code
		// 3 with its own message.
		if (exception instanceof UnknownHostException) {
			if (FamiApplication.debugEnabled) {
				ToastUtil.showText(FamiApplication.instance, "网络异常");
			}
			callback.onError(2, 0, "网络情况不好，请检查网络设置");
		} else {
			if (FamiApplication.debugEnabled) {
				ToastUtil.showText(FamiApplication.instance, "未知错误");
			}
			callback.onError(3, 0, exception.getMessage());
		}
	}
}

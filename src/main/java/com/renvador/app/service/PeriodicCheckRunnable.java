/*
 * Polling loop: each run sends message 0 to FamiService.taskHandler, then reposts itself after
 * offline_sleep_time seconds. That value is read again on every run, with 10 as the fallback.
 */
package com.renvador.app.service;

import com.renvador.app.bean.FamiConfig;
import com.renvador.app.util.TextUtil;

class PeriodicCheckRunnable implements Runnable {

	final FamiService service;

	PeriodicCheckRunnable(FamiService service) {
		this.service = service;
	}

	@Override
	public void run() {
		FamiService.taskHandler.sendEmptyMessage(0);
		// 获取配置的sleep时间
		long sleepTime = TextUtil.parseLongOr(FamiConfig.getConfig()
				.getOffline_sleep_time(), 10L) * 1000L;
		FamiService.taskHandler.postDelayed(this, sleepTime);

	}
}

/*
 * On each message, when the network is available and the task queue is null or empty, asks
 * FamiService to rebuild the queue.
 */
package com.renvador.app.service;

import android.os.Handler;
import android.os.Message;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.FamiConfig;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.NetworkUtils;
import com.renvador.app.util.TextUtil;

class OfflineCheckHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 检查网络
		if (!NetworkUtils.isNetworkAvailable(FamiApplication.instance)) {
			return;
		}
		if (FamiService.tasks == null || FamiService.tasks.size() == 0) {
			// 获取配置的sleep时间
			long sleepTime = TextUtil.parseLongOr(FamiConfig.getConfig()
					.getOffline_sleep_time(), 10L) * 1000L;
			// 重新初始化任务列表
			LogUtil.log(FamiApplication.instance, "TaskManager : 每"
					+ (sleepTime / 1000L) + "s检测一次任务队列");
			FamiService.runInBackground();
		}
	}
}

/*
 * Reacts to connectivity broadcasts. A lost connection is only logged. A restored connection with
 * a null or empty FamiService.tasks calls FamiService.runInBackground to rebuild the queue, and a
 * non-empty queue is left untouched.
 */
package com.renvador.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvador.app.util.LogUtil;
import com.renvador.app.util.NetworkUtils;

/**
 * 监听网络是否可用的BroadCastReceiver
 * 
 * 
 */

class NetworkChangeReceiver extends BroadcastReceiver {

	final FamiService service;

	NetworkChangeReceiver(FamiService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 判断网络连接
		if (!NetworkUtils.isNetworkAvailable(context)) {
			LogUtil.log(service, "TaskManager : 网络链接断开");
		} else {
			LogUtil.log(service, "TaskManager : 网络链接恢复");
			// 如果网络恢复，检测任务队列
			if (FamiService.tasks == null || FamiService.tasks.size() == 0) {
				LogUtil.log(service, "TaskManager : 任务列表是空的,直接重新初始化任务列表");
				FamiService.runInBackground();
			}
		}
	}

}

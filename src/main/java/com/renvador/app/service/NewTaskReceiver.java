package com.renvador.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvador.app.bean.FamiTask;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.LogUtil;

/**
 * 接受到新任务的BroadCastReceiver
 * 
 * 
 */

class NewTaskReceiver extends BroadcastReceiver {

	final FamiService service;

	NewTaskReceiver(FamiService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 收到新任务，往任务队列中添加新任务
		// 如果任务队列不为null且size!=0,则添加任务到尾部，否则重新初始化任务队列
		LogUtil.log(service, "TaskManager : 收到新任务");
		// With a live queue, the new task is appended to its tail. Otherwise the intent's task is
		// not added here, and the queue is rebuilt instead.
		if (FamiService.tasks != null && FamiService.tasks.size() != 0) {
			LogUtil.log(service, "TaskManager : 任务列表不是空的,向任务列表中添加任务");
			// The extras must hold "taskData" as FamiTask JSON.
			String taskData = intent.getExtras().getString("taskData");
			FamiTask newTask = GsonHolder.getGson().fromJson(taskData,
					FamiTask.class);
			// The runner chain working on the live queue reaches the new task in turn, so no
			// second chain is started here.
			FamiService.tasks.add(newTask);
		} else {
			LogUtil.log(service, "TaskManager : 任务列表是空的,直接重新初始化任务列表");
			FamiService.runInBackground();
		}
	}

}

/*
 * Builds the in-memory queue FamiService.tasks from the tasks stored for the current member, then
 * starts processing. It acts only with a non-empty uid, at least one stored task and a null or
 * empty queue; otherwise it returns without changes. Queued tasks are handed to
 * TaskQueueStartRunnable through FamiService.taskHandler.
 */
package com.renvador.app.service;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.FamiTask;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.TextUtil;

import java.util.ArrayList;
import java.util.Iterator;

class InitTaskListRunnable implements Runnable {

	@Override
	public void run() {
		LogUtil.log(FamiApplication.instance, "TaskManager : 开始初始化任务列表");
		String uid = "";
		if (FamiService.getCurrentMember() != null) {
			uid = FamiService.getCurrentMember().getUid();
		}
		FamiCacheDao.getInstance(FamiApplication.instance).self();
		if (!TextUtil.isEmpty(uid)) {
			ArrayList<FamiTask> fromDB = FamiCacheDao.getInstance(
					FamiApplication.instance).queryTasksAsc(uid);
			if (fromDB.size() == 0) {
				LogUtil.log(FamiApplication.instance, "TaskManager : 无任务待执行");
				return;
			}
			LogUtil.log(FamiApplication.instance, "TaskManager : 有"
					+ fromDB.size() + "条待执行任务");
			if (FamiService.tasks == null || FamiService.tasks.size() == 0) {
				if (FamiService.tasks == null) {
					FamiService.tasks = new ArrayList<FamiTask>();
				}
				// 循环处理每一个task，先把status=1的task设置为status=0
				for (FamiTask task : fromDB) {
					// Tasks with status "1" are reset to "0" and written back, so they count as
					// waiting in the database too. Only status "0" tasks are queued.
					if ("1".equals(task.getStatus())) {
						task.setStatus("0");
						task.setDescribe("等待执行");
						FamiCacheDao.getInstance(FamiApplication.instance)
								.updateTask(task);
					}
					if ("0".equals(task.getStatus())) {
						boolean isInTaskArray = false;
						// Duplicates are found by client_sign, so a task already in the queue is
						// not added a second time.
						Iterator<FamiTask> it = FamiService.tasks.iterator();
						while (it.hasNext()) {
							FamiTask tmpTask = it.next();
							if (tmpTask.getClient_sign().equals(
									task.getClient_sign())) {
								isInTaskArray = true;
								break;
							}
						}
						if (!isInTaskArray) {
							// 添加到任务列表中
							FamiService.tasks.add(task);
						}
					}
				}
				// 如果有新的任务，则启动
				if (FamiService.tasks.size() != 0) {
					FamiService.taskHandler.post(new TaskQueueStartRunnable(
							this));
				}
			}
		}
	}
}

/*
 * Started service that manages a static task list. It listens for new-task and connectivity
 * broadcasts, and it posts a periodic check on a static handler. canAddTask keeps tasks with the
 * same client sign from stacking up in the list, and runInBackground builds the task list on a new
 * thread. The list, the handler and the runnable are static, so they outlive any one instance of
 * the service.
 */
package com.renvador.app.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.FamiTask;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class FamiService extends Service {

	public static FamiMember getCurrentMember() {
		return GsonHolder.getGson().fromJson(
				AppPrefs.getUser(FamiApplication.instance), FamiMember.class);
	}

	// A queued task with the same client sign blocks the new one unless its status is "0",
	// in which case the old entry is dropped from the list.
	public static boolean canAddTask(FamiTask task) {
		// A null list accepts any task.
		if (tasks != null) {
			Iterator iterator = tasks.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					break;
				}
				FamiTask existing = (FamiTask) iterator.next();
				if (!task.getClient_sign().equals(
						existing.getClient_sign())) {
					continue;
				}
				// Only the first entry with a matching sign is checked. If its status is "0", it
				// is removed and the method returns true; any other status returns false. With no
				// match at all, the method returns true.
				if (!"0".equals(existing.getStatus())) {
					return false;
				}
				tasks.remove(existing);
				break;
			}
		}
		return true;
	}

	/**
	 * Null until it is filled; canAddTask treats null as an empty list.
	 */
	public static ArrayList<FamiTask> tasks;

	public static long lastRunTime = 0L;

	BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);

	BroadcastReceiver newTaskReceiver = new NewTaskReceiver(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Static, so one runnable and one handler serve every instance of this service.
	 */
	static Runnable taskRunnable = new TaskQueueRunnable();

	static Handler taskHandler = new OfflineCheckHandler();

	@Override
	public void onCreate() {
		LogUtil.log(this, "TaskManager : 任务管理器启动");
		FamiCacheDao.getInstance(this).self();

		IntentFilter task_Filter = new IntentFilter("famitask_has_new");
		registerReceiver(newTaskReceiver, task_Filter);

		IntentFilter conn_Filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, conn_Filter);

		taskHandler.post(new PeriodicCheckRunnable(this));
	}

	/**
	 * The list is built on a new thread, so the caller does not wait for it.
	 */
	static void runInBackground() {
		new Thread(new InitTaskListRunnable()).start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(newTaskReceiver);
		unregisterReceiver(connectivityReceiver);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, START_REDELIVER_INTENT, startId);
	}
}

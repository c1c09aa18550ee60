/*
 * Starts the first queued task as TaskQueueRunnable does, but passes FamiService.taskRunnable as
 * the runnable. It has no null check on tasks; InitTaskListRunnable creates that list before
 * posting this.
 */
package com.renvador.app.service;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.util.TaskRunner;

class TaskQueueStartRunnable implements Runnable {

	final InitTaskListRunnable initTask;

	TaskQueueStartRunnable(InitTaskListRunnable initTask) {
		this.initTask = initTask;
	}

	@Override
	public void run() {
		if (FamiService.tasks.size() == 0) {
			return;
		}
		new TaskRunner(FamiService.tasks.get(0), 0, FamiService.tasks,
				FamiApplication.instance, FamiService.taskHandler,
				FamiService.taskRunnable).execute2();
	}

}

/*
 * Unless FamiService.tasks is null or empty, starts a TaskRunner on the first queued task at index
 * 0 and passes itself as the runnable.
 */
package com.renvador.app.service;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.util.TaskRunner;

class TaskQueueRunnable implements Runnable {

	@Override
	public void run() {
		if (FamiService.tasks == null || FamiService.tasks.size() == 0) {
			return;
		}
		new TaskRunner(FamiService.tasks.get(0), 0, FamiService.tasks,
				FamiApplication.instance, FamiService.taskHandler, this)
				.execute2();
		
	}

}

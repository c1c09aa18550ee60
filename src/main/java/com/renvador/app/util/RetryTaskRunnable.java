/*
 * Runs the delayed retry that SingleTaskCallback posts. It adds one to the task's stored retry
 * count and saves the task and a log entry. It then runs a fresh TaskRunner on the same task,
 * index and queue.
 */
package com.renvador.app.util;

class RetryTaskRunnable implements Runnable {

	final SingleTaskCallback callback;
	
	RetryTaskRunnable(SingleTaskCallback singleTaskCallback) {
		this.callback = singleTaskCallback;
	}

	@Override
	public void run() {
		callback.runner.task
				.setRetry(TextUtil.parseIntOr(
						callback.runner.task.getRetry(), 0) + 1
						+ "");
		FamiCacheDao.getInstance(callback.runner.context).updateTask(callback.runner.task);
		FamiCacheDao.getInstance(callback.runner.context).insertTaskLog(callback.runner.task);
		new TaskRunner(callback.runner.task, callback.runner.index, callback.runner.tasks,
				callback.runner.context, callback.handler,
				callback.runner.retryAction).execute2();
	}
}

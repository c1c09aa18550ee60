/*
 * Retries a batch of tasks. Each task in the callback's list has its retry count raised by one,
 * with a non-numeric count treated as 0 so it becomes "1". The task is then marked as a retry,
 * saved and logged. After that, one batch request is sent for all of them.
 */
package com.renvador.app.util;

import com.renvador.app.bean.FamiTask;
import com.renvador.app.net.FamiApi;

class TaskUploadRunnable implements Runnable {

    @Override
    public void run() {
        for (FamiTask task : callback.tasks) {
            task.setRetry(TextUtil.parseIntOr(task.getRetry(), 0) + 1 + "");
            task.setDescribe("任务重试");
            FamiCacheDao.getInstance(callback.runner.context).updateTask(task);
            FamiCacheDao.getInstance(callback.runner.context).insertTaskLog(task);
        }
        FamiApi.addSeeMessageCountBatch(TextUtil.parseIntOr(AppPrefs.getSequenceId(callback.runner.context), 0) + 1 + "",
                            callback.getKeys()[0], callback.getKeys()[1], callback.getLoginMember());
    }

    TaskUploadRunnable(BatchTaskCallback callback) {
        this.callback = callback;
    }

    final BatchTaskCallback callback;
}

package com.renvador.app.util;

import com.renvador.app.bean.FamiTask;
import com.renvador.app.net.FamiApi;

class TaskUploadRunnable implements Runnable {

    @Override
    public void run() {
        // Each task gets its retry count raised by one and is saved with a log row before the
        // batch request is sent.
        for (FamiTask task : outer.tasks) {
            task.setRetry(TextUtil.parseIntOr(task.getRetry(), 0) + 1 + "");
            task.setDescribe("任务重试");
            FamiCacheDao.getInstance(outer.runner.context).updateTask(task);
            FamiCacheDao.getInstance(outer.runner.context).insertTaskLog(task);
        }
        // The sequence id is the stored value plus one; an unparsable value counts as 0 and gives
        // "1".
        FamiApi.addSeeMessageCountBatch(TextUtil.parseIntOr(AppPrefs.getSequenceId(outer.runner.context), 0) + 1 + "",
                            outer.getKeys()[0], outer.getKeys()[1], outer.getLoginMember());
    }

    TaskUploadRunnable(BatchTaskCallback outer) {
        this.outer = outer;
    }

    final BatchTaskCallback outer;
}

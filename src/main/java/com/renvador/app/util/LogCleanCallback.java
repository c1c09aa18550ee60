package com.renvador.app.util;

import com.renvador.app.net.ApiRequest;

import org.json.JSONException;

/**
 * Result handler for a log clean task. Success and failure both record the task, drop it from the
 * shared list and run the next.
 */
class LogCleanCallback extends ApiRequest {
    @Override
    public void onError(int p1, int p2, String p3) {
        super.onError(p1, p2, p3);
        //清理任务失败,下一个任务
        LogUtil.log(outer.context, "TaskManager : 日志清理任务失败,不重试");
        // Failure is final: status "4" with the server code and message, no retry.
        outer.task.setStatus("4");
        outer.task.setDescribe("code = " + p2 + " msg = " + p3);
        FamiCacheDao.getInstance(outer.context).updateTask(outer.task);
        FamiCacheDao.getInstance(outer.context).insertTaskLog(outer.task);
        // The next task is read from index 0, so this removal has to happen first.
        outer.tasks.remove(outer.task);
        if (outer.tasks.size() != 0) { //有更多任务,继续执行
            LogUtil.log(outer.context, "TaskManager : 执行下一条任务");
            new TaskRunner(outer.tasks.get(0), 0, outer.tasks, outer.context, handler, outer.retryAction).execute2();
        } else {
            LogUtil.log(outer.context, "TaskManager : 没有更多任务,停止活动");
            //没有更多任务,停止活动
        }
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        super.onSuccess(result);
        outer.task.setStatus("2");
        outer.task.setDescribe("Success");
        FamiCacheDao.getInstance(outer.context).updateTask(outer.task);
        FamiCacheDao.getInstance(outer.context).insertTaskLog(outer.task);
        outer.tasks.remove(outer.task);
        if (outer.tasks.size() == 0) { //没有更多任务了,不干了
            LogUtil.log(outer.context, "TaskManager : 无更多任务了,停止活动");
        } else {
            LogUtil.log(outer.context, "TaskManager : 顺序执行下一条任务");
            new TaskRunner(outer.tasks.get(0), 0, outer.tasks, outer.context, handler, outer.retryAction).execute2();
        }
    }

    LogCleanCallback(TaskRunner outer) {
        super();
        this.outer = outer;
    }

    final TaskRunner outer;
}

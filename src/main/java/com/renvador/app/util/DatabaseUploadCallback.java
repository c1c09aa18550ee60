package com.renvador.app.util;

import com.renvador.app.net.ApiRequest;

import org.json.JSONException;

/**
 * Result handler for a database upload task. Both outcomes record the task, drop it from the
 * shared list and run the next.
 */
class DatabaseUploadCallback extends ApiRequest {
    @Override
    public void onError(int p1, int p2, String p3) {
        super.onError(p1, p2, p3);
        //数据库上传任务失败,下一个任务
        LogUtil.log(outer.context, "TaskManager : 数据库上传任务失败,不重试");
        // Status "4" marks a failure that is recorded with the server code and message and not
        // retried.
        outer.task.setStatus("4");
        outer.task.setDescribe("code = " + p2 + " msg = " + p3);
        FamiCacheDao.getInstance(outer.context).updateTask(outer.task);
        FamiCacheDao.getInstance(outer.context).insertTaskLog(outer.task);
        // Removal comes first because the next task is always taken from index 0.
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
        // Status "2" marks success.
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

    DatabaseUploadCallback(TaskRunner outer) {
        super();
        this.outer = outer;
    }

    final TaskRunner outer;
}

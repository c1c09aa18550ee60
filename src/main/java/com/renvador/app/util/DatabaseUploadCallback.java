/*
 * Handles the result of a database upload request for the TaskRunner's current task. In both
 * outcomes the task's status and description are set, then saved and logged through FamiCacheDao,
 * and the task is removed from the runner's shared list. If tasks remain, a new TaskRunner is
 * started on the head of the list with a retry count of 0, so tasks run one after another in list
 * order.
 */
package com.renvador.app.util;

import com.renvador.app.net.ApiRequest;

import org.json.JSONException;

class DatabaseUploadCallback extends ApiRequest {
    @Override
    public void onError(int p1, int p2, String p3) {
        super.onError(p1, p2, p3);
        //数据库上传任务失败,下一个任务
        LogUtil.log(runner.context, "TaskManager : 数据库上传任务失败,不重试");
        // Status "4" records the server code and message. The task is not retried, and the chain
        // moves on to the next task.
        runner.task.setStatus("4");
        runner.task.setDescribe("code = " + p2 + " msg = " + p3);
        FamiCacheDao.getInstance(runner.context).updateTask(runner.task);
        FamiCacheDao.getInstance(runner.context).insertTaskLog(runner.task);
        // Because the task is removed before the size check, tasks.get(0) is always the next task
        // that has not been processed.
        runner.tasks.remove(runner.task);
        if (runner.tasks.size() != 0) { //有更多任务,继续执行
            LogUtil.log(runner.context, "TaskManager : 执行下一条任务");
            new TaskRunner(runner.tasks.get(0), 0, runner.tasks, runner.context, handler, runner.retryAction).execute2();
        } else {
            LogUtil.log(runner.context, "TaskManager : 没有更多任务,停止活动");
            //没有更多任务,停止活动
        }
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        super.onSuccess(result);
        runner.task.setStatus("2");
        runner.task.setDescribe("Success");
        FamiCacheDao.getInstance(runner.context).updateTask(runner.task);
        FamiCacheDao.getInstance(runner.context).insertTaskLog(runner.task);
        runner.tasks.remove(runner.task);
        if (runner.tasks.size() == 0) { //没有更多任务了,不干了
            LogUtil.log(runner.context, "TaskManager : 无更多任务了,停止活动");
        } else {
            LogUtil.log(runner.context, "TaskManager : 顺序执行下一条任务");
            new TaskRunner(runner.tasks.get(0), 0, runner.tasks, runner.context, handler, runner.retryAction).execute2();
        }
    }

    DatabaseUploadCallback(TaskRunner runner) {
        super();
        this.runner = runner;
    }

    final TaskRunner runner;
}

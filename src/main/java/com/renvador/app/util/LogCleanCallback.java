/*
 * Handles the response to a log cleanup request for the TaskRunner's current task. An error marks
 * the task status "4" with the code and message, and success marks it status "2" with "Success".
 * In both cases the task is saved and logged through FamiCacheDao and removed from the shared task
 * list. The next task, if any, is the head of the list and gets a fresh TaskRunner with retry
 * count 0, which keeps tasks sequential.
 */
package com.renvador.app.util;

import com.renvador.app.net.ApiRequest;

import org.json.JSONException;

class LogCleanCallback extends ApiRequest {
    @Override
    public void onError(int p1, int p2, String p3) {
        super.onError(p1, p2, p3);
        //清理任务失败,下一个任务
        LogUtil.log(runner.context, "TaskManager : 日志清理任务失败,不重试");
        runner.task.setStatus("4");
        runner.task.setDescribe("code = " + p2 + " msg = " + p3);
        FamiCacheDao.getInstance(runner.context).updateTask(runner.task);
        FamiCacheDao.getInstance(runner.context).insertTaskLog(runner.task);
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

    LogCleanCallback(TaskRunner runner) {
        super();
        this.runner = runner;
    }

    final TaskRunner runner;
}

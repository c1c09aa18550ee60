package com.renvador.app.util;

import com.renvador.app.bean.FamiMemberConfig;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.FamiApi;

import org.json.JSONException;

/**
 * Result handler for a log upload task. Either outcome closes the current task, drops it from the
 * shared list and starts the next queued task.
 */
class LogUploadCallback extends ApiRequest {
    @Override
    public void onError(int p1, int p2, String p3) {
        super.onError(p1, p2, p3);
        //日志上传任务失败,下一个任务
        LogUtil.log(outer.context, "TaskManager : 日志上传任务失败,不重试");
        // Status "4" marks a failed task; it is recorded with the server code and message and not
        // retried.
        outer.task.setStatus("4");
        outer.task.setDescribe("code = " + p2 + " msg = " + p3);
        FamiCacheDao.getInstance(outer.context).updateTask(outer.task);
        FamiCacheDao.getInstance(outer.context).insertTaskLog(outer.task);
        // Removal must come before the size check, because the next run is always taken from the
        // head of the list.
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
        // Clears the need_upload_log flag on the server, in memory and in saved prefs, so all
        // three agree.
        FamiApi.updateUserConfig(outer.loadMember().getUid(), "need_upload_log", "0", new ApiRequest());
        FamiMemberConfig.getConfig().setNeed_upload_log("0");
        AppPrefs.setFamiMemberConfigJson(outer.context, GsonHolder.getGson().toJson(FamiMemberConfig.getConfig()));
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

    LogUploadCallback(TaskRunner outer) {
        super();
        this.outer = outer;
    }

    final TaskRunner outer;
}

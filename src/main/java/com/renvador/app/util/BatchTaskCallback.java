/*
 * Handles the server reply to one batch request that TaskRunner sends for due "vistor" tasks. The
 * batch's task list travels as JSON in key 2 and is decoded again whatever the outcome. Success
 * marks every task done. A failure either posts a TaskUploadRunnable ten seconds later or marks
 * every task failed. After a final outcome the matching entries leave the runner's shared queue,
 * and a new TaskRunner starts on the queue head.
 */
package com.renvador.app.util;

import com.renvador.app.bean.FamiTask;
import com.renvador.app.net.ApiRequest;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;

class BatchTaskCallback extends ApiRequest {

	final TaskRunner runner;
	ArrayList<FamiTask> tasks;

	BatchTaskCallback(TaskRunner taskRunner) {
		this.runner = taskRunner;
	}

	final ApiRequest getLoginMember() {
		// Rewrites key 2 from the current tasks field and keeps the first two keys as they are.
		setKeys(new String[] { getKeys()[0], getKeys()[1] , GsonHolder.getGson().toJson(tasks)});
		return this;
	}

	@Override
	public void onError(int status, int code, String desc) {
		super.onError(status, code, desc);
		tasks = GsonHolder.getGson().fromJson(getKeys()[2],
				new TypeToken<ArrayList<FamiTask>>() {
				}.getType());
		// Only the first task's retry count is read, and it decides for the whole batch.
		int retry = TextUtil.parseIntOr(tasks.get(0).getRetry(), 0);
		LogUtil.log(runner.context,"TaskManager : 批量任务执行失败,失败次数:"+retry);
		if (retry < 3 && 40014 != code) {
			LogUtil.log(runner.context,"TaskManager : 批量任务失败,开始重试");
			for (FamiTask t : tasks) {
				t.setDescribe("code = " + code + " msg = " + desc
						+ " <<<<<<< retry = " +t.getRetry());
				FamiCacheDao.getInstance(runner.context).updateTask(t);
				FamiCacheDao.getInstance(runner.context).insertTaskLog(t);
			}
			handler.postDelayed(new TaskUploadRunnable(
					BatchTaskCallback.this), 10000);
		} else {
			LogUtil.log(runner.context, 40014 == code ? "TaskManager : sqid已经被试用过,任务无效" : "TaskManager : 批量任务重试次数达到上限,任务无效");
			for (FamiTask t : tasks) {
				t.setStatus("4");
				t.setDescribe("code = " + code + " msg = " + desc);
				FamiCacheDao.getInstance(runner.context).updateTask(t);
				FamiCacheDao.getInstance(runner.context).insertTaskLog(t);
				// 删除该批量任务
				for (FamiTask queued : runner.tasks) {
					// Tasks decoded from JSON are new objects, so queue entries are matched by
					// client sign instead of by identity.
					if(t.getClient_sign().equals(queued.getClient_sign())) {
						runner.tasks.remove(queued);
						break;
					}
				}
			}
			
			if (runner.tasks.size() != 0) {
				LogUtil.log(runner.context,"TaskManager : 执行下一条任务");
				// The finished tasks were removed, so the next run always starts at index 0 on the
				// queue head.
				new TaskRunner(runner.tasks.get(0), 0, runner.tasks,
						runner.context, handler, runner.retryAction).execute2();
			} else {
				LogUtil.log(runner.context,"TaskManager : 没有更多任务,停止活动");
			}
		}
	}
	
	@Override
	public void onBusinessError(int code, String desc) {
		super.onBusinessError(code, desc);
		// Bumps the stored sequence id: with "41" stored, 41 + 1 gives "42", because the addition
		// runs before the string concatenation.
		String sqid = TextUtil.parseIntOr(AppPrefs.getSequenceId(runner.context), 0) + 1 + "";
		AppPrefs.setSequenceId(runner.context, sqid);
	}

	@Override
	public void onSuccess(String response) throws JSONException {
		super.onSuccess(response);
		LogUtil.log(runner.context,"TaskManager : 批量任务执行成功");
		String sqid = TextUtil.parseIntOr(AppPrefs.getSequenceId(runner.context), 0) + 1 + "";
		AppPrefs.setSequenceId(runner.context, sqid);
		tasks = GsonHolder.getGson().fromJson(getKeys()[2],
				new FamiTaskListToken(this).getType());
		for (FamiTask t : tasks) {
			t.setStatus("2");
			t.setDescribe("Success");
			FamiCacheDao.getInstance(runner.context).updateTask(t);
			FamiCacheDao.getInstance(runner.context)
					.insertTaskLog(t);
			for (FamiTask queued : runner.tasks) {
				if (queued.getClient_sign().equals(t.getClient_sign())) {
					runner.tasks.remove(queued);
					break;
				}
			}
		}
		if (runner.tasks.size() == 0) {
			LogUtil.log(runner.context, "TaskManager : 无更多任务了,停止活动");
		} else {
			LogUtil.log(runner.context, "TaskManager : 顺序执行下一条任务");
			new TaskRunner(runner.tasks.get(0),
					0, runner.tasks, runner.context,
					handler, runner.retryAction).execute2();
		}
	}
}

/*
 * Handles the server reply for one regular task: sending or deleting a share, a comment or a like.
 * Success advances the stored sequence id, updates the local share caches, broadcasts the new
 * state, marks the task done and drops it from the runner's shared queue. Failure either posts a
 * RetryTaskRunnable ten seconds later, or marks the task failed and drops it. Whenever a task
 * leaves the queue, a new TaskRunner starts on the queue head, so tasks run one after another.
 */
package com.renvador.app.util;

import com.renvador.app.bean.FamiMemberConfig;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.FamiShareInfo;
import com.renvador.app.bean.Sequence;
import com.renvador.app.net.ApiRequest;

import org.json.JSONException;

class SingleTaskCallback extends ApiRequest {

	final TaskRunner runner;
	
	SingleTaskCallback(TaskRunner taskRunner) {
		this.runner = taskRunner;
	}

	@Override
	public void onError(int status, int code, String desc) {
		super.onError(status, code, desc);
		// Retry is read before RetryTaskRunnable adds one. Failures that see 0, 1 and 2 retry, and
		// the fourth failure sees 3 and gives up.
		int retry = TextUtil.parseIntOr(runner.task.getRetry(), 0);
		LogUtil.log(runner.context,"TaskManager : 任务执行失败,次数:"+retry);
		// Code 40014, which the log reports as an already used sequence id, ends the task without
		// any retry.
		if (retry < 3 && 40014 != code) {
			LogUtil.log(runner.context,"TaskManager : 任务重试");
			if ("share".equals(runner.task.getAction()) && runner.share.getLocalAction() != FamiShare.ACTION_DEL) {
				// The attempt shown is retry + 1, so a stored retry of "1" announces the second
				// retry.
				new BroadcastBuilder("famishare_send_state_update").putExtra("sign", runner.share.getClient_sign()).putExtra("state", "发送失败,开始第"+(TextUtil.parseIntOr(runner.task.getRetry(), 0) + 1 )+"次重试").send();
			}
			runner.task.setDescribe("code = " + code + " msg = " + desc
					+ " <<<<<<< retry = " + runner.task.getRetry());
			handler.postDelayed(new RetryTaskRunnable(
					SingleTaskCallback.this), 10000);
		} else {
			LogUtil.log(runner.context, 40014 == code ? "TaskManager : sqid已经被使用过,任务无效" : "TaskManager : 任务重试次数达到上限,任务无效");
			if ("share".equals(runner.task.getAction()) && runner.share.getLocalAction() != FamiShare.ACTION_DEL) {
				new BroadcastBuilder("famishare_send_state_update").putExtra("sign", runner.share.getClient_sign()).putExtra("state", "failed").send();
				runner.share.setSee_count("failed");
				FamiCacheDao.getInstance(runner.context).self();
				FamiCacheDao.getInstance(runner.context).saveShare(runner.share, runner.task.getUid());
			}
			runner.task.setStatus("4");
			runner.task.setDescribe("code = " + code + " msg = " + desc);
			FamiCacheDao.getInstance(runner.context).updateTask(runner.task);
			FamiCacheDao.getInstance(runner.context).insertTaskLog(runner.task);
			// The task leaves the queue before the size check, so the next run starts on whatever
			// is now at the head.
			runner.tasks.remove(runner.task);
			if (runner.tasks.size() != 0) {
				LogUtil.log(runner.context,"TaskManager : 执行下一条任务");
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
		// For 40014 the data string is parsed as a Sequence whose id, when present, replaces the
		// stored one. Other business errors only add one to the stored id.
		if (code == 40014) {
			String json = getDataString();
			Sequence sequence = GsonHolder.getGson().fromJson(json, Sequence.class);
			if (sequence != null)
				AppPrefs.setSequenceId(runner.context, sequence.getSequence_id());
		} else {
			String sqid = TextUtil.parseIntOr(AppPrefs.getSequenceId(runner.context), 0) + 1 + "";
			AppPrefs.setSequenceId(runner.context, sqid);
		}
	}

	@Override
	public void onSuccess(String response) throws JSONException {
		super.onSuccess(response);
		LogUtil.log(runner.context,"TaskManager : 任务执行成功");
		String sqid = TextUtil.parseIntOr(AppPrefs.getSequenceId(runner.context), 0) + 1 + "";
		AppPrefs.setSequenceId(runner.context, sqid);
		FamiShare newShare = null;
		FamiShareInfo shareInfo = null;
		// Unless this is a share delete, a non-empty response is parsed both as a FamiShare and as
		// a FamiShareInfo. Otherwise both stay null.
		if (!"share".equals(runner.task.getAction()) || runner.share.getLocalAction() != FamiShare.ACTION_DEL) {
			if (!TextUtil.isEmpty(response)) {
				newShare = GsonHolder.getGson().fromJson(response,
						FamiShare.class);
				shareInfo = GsonHolder.getGson().fromJson(response,
						FamiShareInfo.class);
			}
		}
		
		if ("share".equals(runner.task.getAction()) && runner.share.getLocalAction() != FamiShare.ACTION_DEL) {
			// 发表图文
			if (newShare != null)
				runner.broadcastMineMessage(runner.share.getClient_sign(), newShare.getMid());
			new BroadcastBuilder("famishare_send_state_update").putExtra("sign", runner.share.getClient_sign()).putExtra("state", "分享发送成功").send();
			// The last publish time is kept in whole seconds, and the whole member config is then
			// saved as JSON.
			FamiMemberConfig.getConfig().setLast_pub_time(System.currentTimeMillis() / 1000 + "");
			AppPrefs.setFamiMemberConfigJson(runner.context, GsonHolder.getGson().toJson(FamiMemberConfig.getConfig()));
			// A second update with an empty state follows the success text.
			new BroadcastBuilder("famishare_send_state_update").putExtra("sign", runner.share.getClient_sign()).putExtra("state", "").send();
		}
		
		if ("share".equals(runner.task.getAction()) && runner.share.getLocalAction() == FamiShare.ACTION_DEL) {
			ShareCache.removeShare(runner.share);
		} else {
			if (!TextUtil.isEmpty(response)) {
				// 新发布的图文直接通知刷新
				if ("share".equals(runner.task.getAction()) && runner.share.getLocalAction() != FamiShare.ACTION_DEL) {
					FamiCacheDao.getInstance(runner.context).saveShare(newShare, runner.task.getUid());
					ShareCache.addOrUpdateShare(newShare);
				} else if ("like".equals(runner.task.getAction()) || "comment".equals(runner.task.getAction())) {
					// Like and comment replies carry share info. It is saved and attached to the
					// cached share with the same mid.
					FamiCacheDao.getInstance(runner.context).saveShareInfo(shareInfo, runner.task.getUid());
					FamiShare f = ShareCache.findShare(shareInfo.mid, ShareCache.placeholderMid);
					if (f != null)
						f.setShareInfo(shareInfo);
				}
				runner.broadcastMessage();
			}
		}
		
		// Status "2" with "Success" marks completion. The task then leaves the shared queue before
		// the next head starts.
		runner.task.setStatus("2");
		runner.task.setDescribe("Success");
		FamiCacheDao.getInstance(runner.context).updateTask(runner.task);
		FamiCacheDao.getInstance(runner.context)
				.insertTaskLog(runner.task);
		runner.tasks.remove(runner.task);

		ShareCache.cleanShares(runner.task.getUid());
		ShareCache.notifyAdapters();
		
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

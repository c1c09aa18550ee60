/*
 * Runs an offline task queue one task at a time. Each instance executes the FamiTask at one index
 * of a list it shares with the callbacks it creates. execute2 first checks the network. Then, at
 * most once per sleep window tracked in the static FamiService.lastRunTime, it sends all due
 * visitor tasks as one batch; otherwise it dispatches its own task by action to FamiApi,
 * ShareSendTask or LogUploader. SingleTaskCallback and BatchTaskCallback report the outcome and
 * start a new TaskRunner on the queue head until the list is empty.
 */
package com.renvador.app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.FamiConfig;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.FamiTask;
import com.renvador.app.bean.SessionKey;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.FamiApi;
import com.renvador.app.service.FamiService;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class TaskRunner {

	Context context;
	/**
	 * Position of task in tasks. It is used to find the next task when this one is skipped or
	 * removed.
	 */
	int index;
	private Handler handler;
	FamiTask task;
	ArrayList<FamiTask> tasks;
	/**
	 * Posted on the handler after the sleep window when every remaining task has to wait for the
	 * batch path.
	 */
	Runnable retryAction;
	FamiShare share;
	private FamiShare.Comment commentTask;
	private FamiShare.Like likeTask;
	/**
	 * Decoded taskInfo: element 0 holds the share JSON, and element 1 holds the comment, like or
	 * visitor JSON that an action needs.
	 */
	private ArrayList<String> taskInfoList;

	public TaskRunner(FamiTask task, int index, ArrayList<FamiTask> tasks,
			Context context, Handler handler, Runnable retryAction) {
		this.task = task;
		this.index = index;
		this.tasks = tasks;
		this.context = context;
		this.handler = handler;
		this.retryAction = retryAction;
		// A null or empty taskInfo leaves share null, which execute2 treats as an incomplete task.
		taskInfoList = ((ArrayList<String>)GsonHolder.getGson().fromJson(task.getTaskInfo(), new TypeToken<ArrayList<String>>() {}.getType()));
		if (taskInfoList != null && !taskInfoList.isEmpty()) {
			share = GsonHolder.getGson().fromJson(
					taskInfoList.get(0), FamiShare.class);
		}
		LogUtil.log(context,"TaskManager : 初始化任务");
	}

	/**
	 * Shared by the share, comment and like requests. It only stores this runner and reads its
	 * fields once a reply arrives, so it can be built before the constructor body sets them.
	 */
	ApiRequest shareCallback = new SingleTaskCallback(this);

	ApiRequest batchCallback = new BatchTaskCallback(this);

	ApiRequest logUploadCallback = new LogUploadCallback(this);
	ApiRequest logClearCallback = new LogCleanCallback(this);
	ApiRequest dbUploadCallback = new DatabaseUploadCallback(this);

	/**
	 * Announces a newly published share with both its local client sign and the mid taken from the
	 * response.
	 */
	final void broadcastMineMessage(String localId, String mid) {
		Intent intent = new Intent();
		intent.putExtra("model", "message");
		intent.putExtra("action", "pub_message_mine");
		intent.putExtra("mid", mid);
		intent.putExtra("localId", localId);
		intent.setAction("com.renvador.app.famishare.refresh_news");
		context.sendBroadcast(intent);
	}

	final void broadcastMessage() {
		Intent intent = new Intent();
		intent.putExtra("model", "message");
		intent.putExtra("action", "pub_message");
		intent.putExtra("mid", share.getMid());
		intent.setAction("com.renvador.app.famishare.refresh_news");
		context.sendBroadcast(intent);
	}

	/**
	 * Compresses each photo of the share and returns the paths of the compressed files. Photos
	 * that fail or have no file are left out, so the result can be shorter than the photo list.
	 */
	final ArrayList<String> compressPhotos() {
		// 压缩照片
		ArrayList<String> compressedList = new ArrayList<String>();

		int index = 1;
		for (FamiShare.Photo photo : share.getPhoto_list()) {
			String from = photo.getUrl();
			try {
				new BroadcastBuilder("famishare_send_state_update").putExtra("sign", share.getClient_sign()).putExtra("state", "正在压缩"+index+"/"+share.getPhoto_list().size()).send();
				long utime = TextUtil.parseLongOr(share.getAdd_time(), 0);
				File compressedFile;
				// The pic value picks the branch: a local file is compressed now, and anything
				// else is looked up in the image disk cache.
				if (TextUtil.isLocalFile(photo.getPic())) {
					// 仍然是本地文件,开始压缩
					LogUtil.log("file", "文件未压缩过,开始压缩");
					compressedFile = BitmapSaver.compress(utime, new File(from));
					if (compressedFile == null) {
						continue;
					}
					// 将pic和thumb_url替换为新的远程地址
					String pathTose = OssUploader.datePath(utime)
							+ File.separator + DigestUtil.md5FileWithSalt(compressedFile, share.getAdd_time()) + ".jpeg";
					photo.setPic(pathTose);
					photo.setThumb_url(pathTose);
					// The compressed copy goes into the image cache under the remote key, where the
					// cached branch below finds it when the task runs again.
					if (ImageLoader.getInstance().isInited()) {
						ImageLoader.getInstance().getDiskCache().save("https://images.example/" + pathTose, new FileInputStream(compressedFile), null);
					}
					
					FamiCacheDao.getInstance(context).self();
					FamiCacheDao.getInstance(context).saveShare(share, task.getUid());
					// The task info is decoded afresh and only element 0 is replaced with the
					// updated share, so element 1 survives when the task is saved.
					taskInfoList = ((ArrayList<String>)GsonHolder.getGson().fromJson(task.getTaskInfo(), new TypeToken<ArrayList<String>>() {}.getType()));
					taskInfoList.set(0, GsonHolder.getGson().toJson(share));
					task.setTaskInfo(GsonHolder.getGson().toJson(taskInfoList));
					FamiCacheDao.getInstance(context).updateTask(task);
				} else {
					// 文件在磁盘里面是远程的,读取缓存中的文件
					LogUtil.log("file", "文件已压缩过,跳过压缩");
					// The cache file name is generated from the remote key built on the photo url,
					// and the file is looked for in the disk cache directory.
					String md5 = new CacheFileNameGenerator()
							.generate("https://images.example/" + photo.getUrl());
					String directory = ImageLoader.getInstance()
							.getDiskCache().getDirectory().getPath();
					compressedFile = new File(directory + File.separator
							+ md5);
					if (compressedFile.exists() && !compressedFile.isDirectory()) {
					} else {
						continue;
					}
				}
				compressedList.add(compressedFile.getPath());
				new BroadcastBuilder("famishare_send_state_update").putExtra("sign", share.getClient_sign()).putExtra("state", "压缩完毕"+index+"/"+share.getPhoto_list().size()).send();
			} catch (Exception e) {
				// A failing photo is reported and skipped, and the loop goes on with the next one.
				HeartBeatReporter.reportException(e);
				e.printStackTrace();
				// 压缩错误
				new BroadcastBuilder("famishare_send_state_update").putExtra("sign", share.getClient_sign()).putExtra("state", "压缩失败").send();
			}
			index++;
		}
		return compressedList;
	}

	/**
	 * Picks every due visitor task: time set and passed, action "vistor" and status "0". It marks
	 * each one running and returns the visitors JSON and the task list JSON, or null when there
	 * are none.
	 */
	private String[] collectVistorTasks() {
		ArrayList<FamiShare.Vistor> vistors = new ArrayList<FamiShare.Vistor>();
		ArrayList<FamiTask> mTasks = new ArrayList<FamiTask>();
		if (null != tasks ) {
			for (FamiTask f : tasks) {
				if (f.getTime() != 0
						&& System.currentTimeMillis() > f.getTime()
						&& "vistor".equals(f.getAction())
						&& "0".equals(f.getStatus())) {
					
					f.setStatus("1");
					f.setDescribe("任务执行中");
					FamiCacheDao.getInstance(context).updateTask(f);
					
					ArrayList<String> taskInfo = GsonHolder.getGson().fromJson(
							f.getTaskInfo(),
							new TypeToken<ArrayList<String>>() {
							}.getType());
					FamiShare.Vistor vistor = GsonHolder.getGson().fromJson(
							taskInfo.get(1), FamiShare.Vistor.class);
					// 本人访问或距上次访问不足300秒时不计为动态
					if (SessionKey.UID.equals(vistor.getLocalMUid())) {
						vistor.setIs_dynamic("0");
					} else {
						long lastTime = AppPrefs.getShareLastClickTime(context, vistor.getLocalMid());
						// Add time is in milliseconds. A last click of 1000 and an add time of
						// 1200000 give 1200 - 1000 = 200, which is under 300, so the visit is not
						// dynamic and the last click time stays.
						long utime = TextUtil.parseLongOr(vistor.getAdd_time(), 0) / 1000;
						if (utime - lastTime < 300) {
							vistor.setIs_dynamic("0");
						} else {
							AppPrefs.setShareLastClickTime(context, vistor.getLocalMid(), utime);
						}
						
					}
					vistors.add(vistor);
					mTasks.add(f);
				}
			}
			if (vistors.size() == 0) {
				return null;
			}
			return new String[] { GsonHolder.getGson().toJson(vistors),
					GsonHolder.getGson().toJson(mTasks) };
		} else {
			return null;
		}

	}

	/**
	 * Rebuilds a FamiMember from the user JSON kept in AppPrefs.
	 */
	final FamiMember loadMember() {
		String pc = AppPrefs.getUser(FamiApplication.instance);
		FamiMember member = GsonHolder.getGson().fromJson(pc, FamiMember.class);
		return member;
	}

	public void execute2() {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			LogUtil.log(context, "TaskManager : 无网络,停止活动");
			if ("share".equals(task.getAction()) && share != null && share.getLocalAction() != FamiShare.ACTION_DEL) {
				new BroadcastBuilder("famishare_send_state_update").putExtra("sign", share.getClient_sign()).putExtra("state", "无网络,等待网络恢复后自动发送").send();
			}
			// Clearing the shared list empties the queue for every runner and callback that holds
			// it.
			tasks.clear();
		} else {
			// Offline sleep time is in seconds with 10 passed as the fallback, so the window
			// defaults to 10000 ms.
			long sleeptime = TextUtil.parseLongOr(
					FamiConfig.getConfig().getOffline_sleep_time(), 10) * 1000;
			// lastRunTime is static, so all runners share one window for batch submission.
			if (System.currentTimeMillis() - FamiService.lastRunTime > sleeptime) {
				FamiService.lastRunTime = System.currentTimeMillis();
				String[] batch = collectVistorTasks();
				// 批量提交
				if (batch != null) {
					String data = batch[0];
					// The task list JSON. It becomes key 2, which BatchTaskCallback reads back.
					String taskListJson = batch[1];
					if (!TextUtil.isEmpty(data)) {
						LogUtil.log(context, "TaskManager : 存在批量任务");
						// Next sequence id, stored id plus one. It is not saved here; the callback
						// saves it when the reply comes.
						String sqid = TextUtil.parseIntOr(
								AppPrefs.getSequenceId(context), 0) + 1 + "";
						LogUtil.log(context, "TaskManager : 开始提交批量任务");
						batchCallback.setKeys(new String[] { task.getUid(), data, taskListJson });
						FamiApi.addSeeMessageCountBatch(sqid, task.getUid(), data, batchCallback);
						// Returning leaves the current task in the queue, and the batch callback
						// starts the next run from the queue head.
						return;
					}
				}
			}
			// 常规任务
			if (share != null && taskInfoList != null) {
				// Tasks with a time set run only through the batch path, so here they are skipped.
				if (task.getTime() != 0) {
					// 如果为批量执行任务,则跳过执行
					if (tasks.size() == 1) {
						LogUtil.log(context, "TaskManager : 当前任务为批量执行任务,跳过.因仅此一条任务在当前队列中,任务将在"+(sleeptime /1000)+"秒后继续执行");
						handler.postDelayed(retryAction, sleeptime);
					} else if ((tasks.size() - 1) >= (index + 1)) {
						LogUtil.log(context, "TaskManager : 当前任务为批量执行任务,跳过,执行下一条");
						new TaskRunner(tasks.get(index + 1), index + 1, tasks,
								context, handler, retryAction).execute2();
					} else if (tasks.size()>0) {
						LogUtil.log(context, "TaskManager : 当前任务为批量执行任务,跳过.但因所有任务都为批量任务,故延迟"+(sleeptime /1000)+"秒后重新执行");
						handler.postDelayed(retryAction, sleeptime);
					}
				} else {
					LogUtil.log(context,"TaskManager : 任务开始执行");
					// Status "1" marks the task as running before its request goes out.
					task.setStatus("1");
					task.setDescribe("任务执行中");
					FamiCacheDao.getInstance(context).updateTask(task);
					if ("share".equals(task.getAction())) {
						if (share.getLocalAction() != FamiShare.ACTION_DEL) {
							
							new ShareSendTask(this).execute();

						} else {
							String sqid = TextUtil.parseIntOr(
									AppPrefs.getSequenceId(context), 0) + 1 + "";
							FamiApi.deleteMessage(sqid, task.getUid(),
									share.getMid(), shareCallback);
						}
					}
					if ("comment".equals(task.getAction())) {
						// Element 1 holds the comment, and its local action chooses between adding
						// and deleting it.
						commentTask = GsonHolder.getGson().fromJson(
								taskInfoList.get(1),
								FamiShare.Comment.class);
						if (commentTask.getLocalAction() == FamiShare.ACTION_ADD) {
							String sqid = TextUtil.parseIntOr(
									AppPrefs.getSequenceId(context), 0) + 1 + "";
							FamiApi.addMessageComment(sqid, task.getUid(),
									share.getMid(), commentTask
											.getClient_sign(), commentTask
											.getContent(), commentTask
											.getReply_uid() + "",share.getUid(), shareCallback);
						} else {
							String sqid = TextUtil.parseIntOr(
									AppPrefs.getSequenceId(context), 0) + 1 + "";
							FamiApi.deleteMessageComment(sqid, task.getUid(),
									share.getMid(), commentTask.getCid(),share.getUid(),
									shareCallback);
						}
					}
					if ("like".equals(task.getAction())) {
						likeTask = GsonHolder.getGson().fromJson(
								taskInfoList.get(1), FamiShare.Like.class);
						// localAction 1 adds the like; 0 takes it back.
						String sqid = TextUtil.parseIntOr(
								AppPrefs.getSequenceId(context), 0) + 1 + "";
						FamiApi.setMessageLike(sqid, task.getUid(),
								share.getMid(), share.getUid(), likeTask.getLocalAction() == FamiShare.ACTION_ADD,
								shareCallback);
					}
					if ("logupload".equals(task.getAction())) {
						LogUtil.log(context, "TaskManager : 当前任务为上传日志任务");
						new LogUploader(logUploadCallback).uploadLogs();
					}
					if ("logclear".equals(task.getAction())) {
						new LogUploader(this.logClearCallback).cleanupLogs();
					}
					if ("dbupload".equals(task.getAction())) {
						new LogUploader(this.dbUploadCallback).uploadDatabase();
					}
				}
			} else if (tasks.size() == 1) {
				LogUtil.log(context, "TaskManager : 任务信息异常,停止活动");
				// This task is the only one left and its info is incomplete, so it is deleted from
				// storage and the queue is cleared.
				task.setStatus("4");
				task.setDescribe("任务信息不完整");
				FamiCacheDao.getInstance(context).deleteTask(task);
				FamiCacheDao.getInstance(context).insertTaskLog(task);
				tasks.clear();
			} else if (tasks.size() - 1 >= index + 1) {
				// Removing the broken task first means the next run starts at index 0 on what is
				// now the head.
				tasks.remove(task);
				task.setStatus("4");
				task.setDescribe("任务信息不完整");
				FamiCacheDao.getInstance(context).deleteTask(task);
				FamiCacheDao.getInstance(context).insertTaskLog(task);
				LogUtil.log(context, "TaskManager : 任务信息异常,删除当前任务,执行下一条任务");
				new TaskRunner(tasks.get(0), 0, tasks, context, handler,
						retryAction).execute2();
			}
		}
	}

}

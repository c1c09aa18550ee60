/*
 * Runs off the main thread to queue a "logupload" task for SessionKey.UID, unless a task with that
 * action already exists for the uid. Task info is a Gson JSON array of two strings: an empty
 * FamiShare and the action name.
 */
package com.renvador.app.util;

import android.content.Context;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.FamiTask;
import com.renvador.app.bean.SessionKey;

import java.util.ArrayList;

class LogUploadTask extends FamiAsyncTask
{
	private final Context context;
	LogUploadTask(Context context) 
	{
		this.context = context;
	}

	@Override
	public String runInBackground(String... params)
	{
		FamiCacheDao.getInstance(context).self();
		ArrayList<FamiTask> tasks= FamiCacheDao.getInstance(context).queryTasksAsc(SessionKey.UID);
		for(FamiTask task :tasks){
			if("logupload".equals(task.getAction())){
				return null;
			}
		}
		//新增一个日志上传任务。
		FamiTask task = new FamiTask();
		task.setAction("logupload");
		// Client sign is the current millisecond clock as a string; the uid is read from the
		// session when the task runs.
		task.setClient_sign(System.currentTimeMillis()+"");
		task.setUid(SessionKey.UID);
		ArrayList<String> taskStrs = new ArrayList<String>();
		FamiShare share = new FamiShare();
		String tshareStr = GsonHolder.getGson().toJson(share);
		taskStrs.add(tshareStr);
		taskStrs.add("logupload");
		
		String taskInfo = GsonHolder.getGson().toJson(taskStrs);
		task.setTaskInfo(taskInfo);
		
		FamiCacheDao.getInstance(context).saveTask(task);
		return null;
	}
	
}

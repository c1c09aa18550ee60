/*
 * Posts the system-message notification for a non-message push, then flags that a new system
 * message exists.
 */
package com.renvador.app.service;

import android.content.Context;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiPushMsg;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.HeartBeatReporter;

class PushSyncTask extends FamiAsyncTask {

	private final Context context;
	private final FamiPushMsg pushMsg;
	final PushDispatcher owner;
	
	PushSyncTask(PushDispatcher owner, FamiPushMsg pushMsg, Context context){
		this.owner = owner;
		this.pushMsg = pushMsg;
		this.context = context;
	}

	@Override
	public String runInBackground(String... params) {
		try {
			// The record saved is intentService.pushMsg, but the notification text is this task's
			// own push apn.
			owner.showNotification(owner.intentService.pushMsg, pushMsg.getData().getApn());
		} catch (Exception e) {
			HeartBeatReporter.reportException(e);
			e.printStackTrace();
		}
		// Runs even when the notification threw, because the exception is only reported.
		AppPrefs.setHasNewSystemMessage(context, true);
		return null;
	}
}

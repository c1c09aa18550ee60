/*
 * Uploads queued feedback when it receives a message whose what is 0: the shared FeedBackMessage
 * list is serialized to JSON, sent for the current member, and then emptied.
 */
package com.renvador.app.service;

import android.os.Handler;
import android.os.Message;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.FeedBackMessage;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.GsonHolder;

class FeedBackHandler extends Handler {
	
	final FamiBackgroundService service;
	
	FeedBackHandler (FamiBackgroundService service){
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what == 0){
			// 每隔一定时间检查是否有需要发送的反馈
			FamiMember user = service.getCurrentMember();
			// With no current member or an empty list, the queued messages stay for a later
			// trigger.
			if(user != null){
				if(FeedBackMessage.getFeedBackMsgs().size() == 0){
					return;
				}
				FamiApi.savePushNotification(user.getUid(), GsonHolder.getGson().toJson(FeedBackMessage.getFeedBackMsgs()), new FeedBackCallback(FeedBackHandler.this));
				// Cleared as soon as the request starts, without waiting for its result; the
				// payload was already built as a string, so clearing does not change what is sent.
				FeedBackMessage.getFeedBackMsgs().clear();
			}
		}
	}
}

/*
 * Dispatches the service's pushMsg through a new PushDispatcher, then broadcasts "dynamic_push"
 * and "refresh_fami_members". FamiCacheRefreshReceiver answers the second action with loadMembers.
 */
package com.renvador.app.service;

import android.content.Intent;

class PushSyncRunnable implements Runnable {

	final GeTuiPushIntentService service;

	PushSyncRunnable(GeTuiPushIntentService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// 初始化分派器并分配推送数据
		PushDispatcher pushDispatch = new PushDispatcher(service);
		pushDispatch.handlePush(service, service.pushMsg);
		// 通知动态组件和成员缓存刷新
		Intent brocastIntent = new Intent();
		brocastIntent.setAction("dynamic_push");
		service.sendBroadcast(brocastIntent);
		Intent memberBroadIntent = new Intent();
		memberBroadIntent.setAction("refresh_fami_members");
		service.sendBroadcast(memberBroadIntent);
	}

}

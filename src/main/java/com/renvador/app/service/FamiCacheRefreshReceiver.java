/*
 * Maps refresh broadcasts to FamiCacheRefreshService loads. Members, circles and remarks reload
 * with the argument 2, and the album reloads through loadAlbum. Each action string matches at most
 * one branch, and unknown actions are ignored.
 */
package com.renvador.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 刷新缓存的Receiver
 * 
 * 
 */

class FamiCacheRefreshReceiver extends BroadcastReceiver {

	final FamiCacheRefreshService service;

	FamiCacheRefreshReceiver(FamiCacheRefreshService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("refresh_fami_members".equals(intent.getAction())) {
			service.loadMembers(2);
		}
		if ("refresh_fami_circles".equals(intent.getAction())) {
			service.loadCircles(2);
		}
		if ("refresh_fami_remarks".equals(intent.getAction())) {
			service.loadRemarks(2);
		}
		if ("refresh_fami_album".equals(intent.getAction())) {
			service.loadAlbum();
		}
	}

}

/*
 * Applies a fetched share detail. The background step parses the JSON as both a share and share
 * info, saves the share to the database, and hands the JSON to PushDispatcher.handlePushMessage.
 * onFinished then updates the in-memory ShareCache and notifies its adapters. The share and
 * shareInfo fields carry the parse results from the first step to the second.
 */
package com.renvador.app.service;

import android.content.Context;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.FamiShareInfo;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.HeartBeatReporter;
import com.renvador.app.util.ShareCache;

class ShareRefreshTask extends FamiAsyncTask {
	
	final ShareCommandCallback parent;
	private final Context context;
	
	FamiShareInfo shareInfo;
	FamiShare share;
	
	ShareRefreshTask(ShareCommandCallback parent, Context context){
		this.parent = parent;
		this.context = context;
	}

	@Override
	public String runInBackground(String... params) {
		share = GsonHolder.getGson().fromJson(params[0], FamiShare.class);
		shareInfo = GsonHolder.getGson().fromJson(params[0], FamiShareInfo.class);
		FamiCacheDao.getInstance(context).self();
		// Saved before handlePushMessage runs, so the share stays stored even if that call throws.
		FamiCacheDao.getInstance(context).saveShare(share, parent.owner.intentService.uid);
		try {
			parent.owner.handlePushMessage(parent.owner.intentService.pushMsg, parent.getKeys()[0], parent.getKeys()[1], params[0], parent.getKeys()[2]);
		} catch (Exception e) {
			HeartBeatReporter.reportException(e);
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onFinished(String result) {
		super.onFinished(result);
		// A deleted share is removed from memory; any other model adds or replaces it and attaches
		// the parsed info.
		if ("del_message".equals(parent.getKeys()[1])) {
			ShareCache.removeShare(share);
		} else {
			ShareCache.addOrUpdateShare(share);
			share.setShareInfo(shareInfo);
		}
		ShareCache.cleanShares(parent.owner.intentService.uid);
		ShareCache.notifyAdapters();
	}
}

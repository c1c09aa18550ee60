/*
 * Stores a remark list response for the current member. The raw JSON goes to AppPrefs under the
 * member's uid, then each parsed FamiRemark is saved to RemarkCache. Finally the service is
 * notified and remarksRequested is cleared; without a current member, only the flag is cleared.
 */
package com.renvador.app.service;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiRemark;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.RemarkCache;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 同步FamiRemark缓存的task
 * 
 * 
 */

class RemarkSyncTask extends FamiAsyncTask {

	final RemarkSyncCallback callback;

	RemarkSyncTask(RemarkSyncCallback callback) {
		this.callback = callback;
	}

	@Override
	public String runInBackground(String... params) {
		if (callback.service.getCurrentMember() == null) {
			callback.service.remarksRequested = false;
			return null;
		}
		// The raw text is stored before parsing, so it is kept even when the parsed list is empty.
		AppPrefs.setRemarks(callback.service, callback.service
				.getCurrentMember().getUid(), params[0]);
		Type remarkListType = new RemarkTypeToken(this).getType();
		ArrayList<FamiRemark> remarkList = GsonHolder.getGson().fromJson(
				params[0], remarkListType);
		// A null Gson result, such as from "null" or empty input, becomes an empty list.
		if (remarkList == null) {
			remarkList = new ArrayList<FamiRemark>();
		}
		for (FamiRemark remark : remarkList) {
			RemarkCache.saveRemark(remark);
		}
		callback.service.notifyRemarksLoaded();
		callback.service.remarksRequested = false;
		return null;
	}

}

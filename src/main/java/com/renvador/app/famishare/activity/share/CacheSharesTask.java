/*
 * Saves each share in a server response to the local cache under the current member's uid,
 * re-parsing the raw JSON that MorePhotosRequest hands over.
 */
package com.renvador.app.famishare.activity.share;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.FamiShareBase;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;

class CacheSharesTask extends FamiAsyncTask {

	final MorePhotosRequest callback;
	
	CacheSharesTask(MorePhotosRequest callback) {
		this.callback = callback;
	}
	
	@Override
	public String runInBackground(String... params) {
		// The result of self() is not used; only the cache singleton is touched before the saves.
		FamiCacheDao.getInstance(callback.activity).self();
		// params[0] is the raw response string passed in by MorePhotosRequest.cacheShares.
		FamiShareBase shareBase = GsonHolder.getGson().fromJson(params[0], FamiShareBase.class);
		for (FamiShare share : shareBase.getList()) {
			FamiCacheDao.getInstance(callback.activity).saveShare(share,
					callback.activity.getCurrentMember().getUid());
		}
		// No result is produced, so onFinished only runs the base handling.
		return null;
	}

	@Override
	protected void onFinished(String result) {
		super.onFinished(result);
	}

}

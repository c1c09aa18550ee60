/*
 * Turns the detail response into cached data. runInBackground parses the JSON once as a FamiShare
 * and once as a FamiShareInfo, attaches the info, appends the share to the detail activity's list
 * and prunes that list through ShareCache. onFinished then refreshes the list adapter and saves
 * the share for the current member. The share field written in runInBackground is what onFinished
 * saves, so the two must run in that order.
 */
package com.renvador.app.famishare.activity.share;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.FamiShareInfo;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.ShareCache;

class SaveShareTask extends
		com.renvador.app.activity.FamiAsyncTask {
	final DetailResponseListener parent;
	FamiShare share;
	FamiShareInfo shareInfo;

	SaveShareTask(DetailResponseListener listener) {
		super();
		parent = listener;
	}

	@Override
	public String runInBackground(String... params) {
		share = GsonHolder
				.getGson().fromJson(params[0], FamiShare.class);
		parent.detailActivity.shares.add(share);
		shareInfo = GsonHolder
				.getGson().fromJson(params[0], FamiShareInfo.class);
		share.setShareInfo(shareInfo);
		ShareCache.cleanShareList(
				parent.detailActivity
						.getCurrentMember().getUid(),
				parent.detailActivity.shares);
		return null;
	}

	@Override
	protected void onFinished(String s) {
		super.onFinished(s);
		parent.detailActivity.adapter
				.notifyDataSetChanged();
		FamiCacheDao.getInstance(
				parent.detailActivity).self();
		FamiCacheDao
				.getInstance(parent.detailActivity)
				.saveShare(
						share,
						parent.detailActivity
								.getCurrentMember()
								.getUid());
	}
}

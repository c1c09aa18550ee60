/*
 * Parses a JSON array of share info records with ShareInfoListToken and saves each one not marked
 * deleted to the local cache under the current member's uid.
 */
package com.renvador.app.famishare.activity.share;

import com.renvador.app.bean.FamiShareInfo;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;

import java.util.ArrayList;

/** 保存分享返回的信息到本地
 */
class WxShareSuccessReceiver extends
		com.renvador.app.activity.FamiAsyncTask {
	final FamiShareDetailActivity detailActivity;

	WxShareSuccessReceiver(FamiShareDetailActivity ctx) {
		detailActivity = ctx;
	}

	@Override
	public String runInBackground(String... params) {
		ArrayList<FamiShareInfo> shareInfos = GsonHolder
				.getGson().fromJson(params[0],
						new ShareInfoListToken(this).getType());
		for (FamiShareInfo s : shareInfos) {
			// Comparing from the literal means a null is_del counts as not deleted, so that record
			// is saved.
			if (!"1".equals(s.is_del)) {
				FamiCacheDao.getInstance(detailActivity)
						.saveShareInfo(
								s,
								detailActivity
										.getCurrentMember()
										.getUid());
			}
		}
		return null;
	}

	@Override
	protected void onFinished(String result) {
		super.onFinished(result);
	}
}

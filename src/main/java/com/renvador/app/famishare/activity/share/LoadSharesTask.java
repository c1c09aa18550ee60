/*
 * Background task that refreshes the viewed share from the local cache and then asks the server
 * for updates. runInBackground copies each cached FamiShareInfo onto its entry in activity.shares
 * and prunes the list through ShareCache. onFinished redraws, builds a FamiShareUpdate for the
 * share unless it is the placeholder, and sends the list to FamiApi.getMessageUpdate. A
 * SharesUpdateCallback that holds this task handles the reply.
 */
package com.renvador.app.famishare.activity.share;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiShareInfo;
import com.renvador.app.bean.FamiShareUpdate;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.ShareCache;

import java.util.ArrayList;

class LoadSharesTask extends FamiAsyncTask {

	/**
	 * start and end (exclusive) bound the share indices handled. With 0 and 1, only index 0 is
	 * handled.
	 */
	private int start = 0;
	private int end = 0 + 1;
	// 要发送的数据
	ArrayList<FamiShareUpdate> updates = new ArrayList<FamiShareUpdate>();

	final FamiShareDetailActivity activity;

	LoadSharesTask(FamiShareDetailActivity activity) {
		this.activity = activity;
	}

	// 后台执行从缓存中获取分享相关信息
	@Override
	public String runInBackground(String... params) {

		// 更新本分享的当前数据
		for (int i = start; i < end; i++) {
			// 带一个占位符
			if (!ShareCache.placeholderMid
					.equals(activity.shares.get(i).getMid())) {
				// The cache key is the share's mid plus the current user's uid. A null result
				// leaves the share's existing info in place.
				FamiShareInfo shareInfo = FamiCacheDao.getInstance(activity)
						.getShareInfo(activity.shares.get(i).getMid(),
								activity.getCurrentMember().getUid());
				if (shareInfo != null) {
					activity.shares.get(i).setShareInfo(shareInfo);
				}
			}
		}
		
		ShareCache.cleanShareList(activity.getCurrentMember().getUid(), activity.shares);
		return null;
	}

	// 加载完毕，检查分享是否更新
	@Override
	protected void onFinished(String result) {
		super.onFinished(result);

		activity.adapter.notifyDataSetChanged();

		SharesUpdateCallback callback = new SharesUpdateCallback(this);

		for (int i = start; i < end; i++) {
			// The loop spans start to end but always reads index 0. With end 1 this is the same
			// single share.
			if (!ShareCache.placeholderMid.equals(activity.shares.get(0)
					.getMid())) {
				FamiShareUpdate shareUpdate = new FamiShareUpdate();
				shareUpdate.setUid(activity.shares.get(0).getUid());
				shareUpdate.setMid(activity.shares.get(0).getMid());
				shareUpdate.setLast_update_time(activity.shares.get(0).getInfoLastUpdateTime());
				updates.add(shareUpdate);
			}
		}

		// The request is sent even if updates is empty, for example when index 0 holds the
		// placeholder.
		FamiApi.getMessageUpdate(activity.getCurrentMember().getUid(), updates,
				callback);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}

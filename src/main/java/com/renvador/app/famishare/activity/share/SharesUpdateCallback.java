/*
 * Handles the server's reply to LoadSharesTask's update request. The reply is parsed into
 * FamiShareInfo objects. An info flagged deleted removes the viewed share from ShareCache and the
 * local DB, reports its mid, and shows a dialog whose button closes the screen. Any other info
 * replaces the share's info. The list is then cleaned and redrawn, and a WxShareSuccessReceiver
 * task runs with the raw reply.
 */
package com.renvador.app.famishare.activity.share;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.FamiShareInfo;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.HeartBeatReporter;
import com.renvador.app.util.ShareCache;

import java.util.ArrayList;

import org.json.JSONException;

class SharesUpdateCallback extends ApiRequest {

	final LoadSharesTask task;

	SharesUpdateCallback(LoadSharesTask task) {
		this.task = task;
	}

	@Override
	public void onError(int taskid, int statusCode, String response) {
		super.onError(taskid, statusCode, response);
	}

	@Override
	public void onSuccess(String response) throws JSONException {
		super.onSuccess(response);

		ArrayList<FamiShareInfo> infos = GsonHolder
				.getGson()
				.fromJson(
						response,
						new ShareInfoListTypeToken(this).getType());

		// Every info is applied to shares.get(0), whatever its mid.
		for (FamiShareInfo info : infos) {

			FamiShare share = task.activity.shares.get(0);

			if (share != null) {
				// Only the exact string "1" takes the delete branch. Any other value, null
				// included, installs the info.
				if ("1".equals(info.is_del)) {

					// 从cache中删除
					ShareCache.getShares().remove(
							task.activity.shares.get(0));
					ShareCache.cleanShares(task.activity.getCurrentMember().getUid());
					ShareCache.notifyAdapters();
					// 从DB中删除
					FamiCacheDao.getInstance(task.activity).deleteShare(share,
							info.mid);
					HeartBeatReporter.reportDeleteMids("服务器返回is_del="+info.is_del,info.mid);

					FamiCacheDao.getInstance(task.activity).deleteShareInfo(
							info, task.activity.getCurrentMember().getUid());

					// The dialog's single button finishes the detail activity through
					// FinishClickListener.
					task.activity.showTitledDialog("提示", "分享已删除无法查看", "", "确定",
							null, new FinishClickListener(this),false);
					continue;
				} else {
					task.activity.shares.get(0).setShareInfo(info);
				}
			}
		}
		
		// After all infos, the list is cleaned and redrawn, then the raw response is saved by
		// WxShareSuccessReceiver.
		ShareCache.cleanShareList(task.activity.getCurrentMember().getUid(), task.activity.shares);
		// The redraw happens once, after all infos are applied.
		task.activity.adapter.notifyDataSetChanged();

		// 解析数据完毕之后处理shares
		task.activity.runTask(new WxShareSuccessReceiver(task.activity).setParam(response));
	}
}

/*
 * Deletes the share shown on the detail screen and closes the screen. The event is logged, the
 * share is removed from ShareCache and the list screens are told through a refresh_news broadcast.
 * A server task is then queued, the share and its info are deleted from the local cache, and the
 * deleted share is returned through setResult before finish.
 */
package com.renvador.app.famishare.activity.share;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.HeartBeatReporter;
import com.renvador.app.util.ShareCache;
import com.renvador.app.util.ShareTasks;

//删除按钮监听
class DeleteShareListener implements View.OnClickListener {

	final FamiShareDetailActivity activity;

	DeleteShareListener(FamiShareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EventLogger.logEvent(activity, "Msg_Del", "");
		FamiShare share = activity.shares.get(0);

		final String mid = share.getMid();
		final String localId = share.getClient_sign();

		// cleanShares and notifyAdapters follow removeShare so that screens drawn from ShareCache
		// update without this share.
		ShareCache.removeShare(share);
		ShareCache.cleanShares(activity.getCurrentMember().getUid());
		ShareCache.notifyAdapters();

		// The extras match what DelMessageReceiver reads: action del_message_mine, mid and
		// localId.
		Intent intent = new Intent();
		intent.putExtra("model", "message");
		intent.putExtra("mid", mid);
		intent.putExtra("action", "del_message_mine");
		intent.putExtra("localId", localId);
		intent.setAction("com.renvador.app.famishare.refresh_news");
		activity.sendBroadcast(intent);

		ShareTasks.addOwnShare(activity, activity.getCurrentMember()
				.getUid(), share);

		// 清理缓存
		FamiCacheDao.getInstance(activity).deleteShare(share,
				activity.getCurrentMember().getUid());
		// Reports the deleted mid with a reason string that names this listener class.
		HeartBeatReporter.reportDeleteMids("用户主动删除:"+getClass().getSimpleName(),mid);
		FamiCacheDao.getInstance(activity).deleteShareInfo(
				share.getShareInfo(),
				activity.getCurrentMember().getUid());

		// The result uses the key localid in lower case, unlike the broadcasts' localId. A caller
		// must read it under that exact key.
		Intent intent2 = new Intent();
		intent2.putExtra("mid", mid);
		intent2.putExtra("localid", localId);
		intent2.putExtra("action", "del");
		intent2.putExtra("data", GsonHolder.getGson().toJson(share));
		// setResult has to run before finish, or the caller does not get the result.
		activity.setResult(Activity.RESULT_OK, intent2);

		// A second broadcast with the same content. DelMessageReceiver removes only the first
		// match, so once the share is gone a repeat changes nothing.
		Intent intent3 = new Intent();
		intent3.putExtra("model", "message");
		intent3.putExtra("mid", mid);
		intent3.putExtra("action", "del_message_mine");
		intent3.putExtra("localId", localId);
		intent3.setAction("com.renvador.app.famishare.refresh_news");
		activity.sendBroadcast(intent3);
		activity.finish();
	}
}

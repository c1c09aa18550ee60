/*
 * Deletes a comment from the share shown on the detail screen. It changes local state first: the
 * comment leaves the share's comment list, the updated share goes out as JSON in a broadcast, the
 * share info is saved again in the cache, and the list is redrawn. Only after that is the server
 * call handed to ShareTasks.
 */
package com.renvador.app.famishare.activity.share;

import android.content.Intent;
import android.view.View;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.ShareTasks;

//评论删除监听器
class DeleteCommentListener implements View.OnClickListener {

	final FamiShareDetailActivity activity;
	private final FamiShare.Comment comment;

	DeleteCommentListener(FamiShareDetailActivity activity, FamiShare.Comment comment) {
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		final String cid = comment.getCid();
		final String localId = comment.getClient_sign();
		// The detail screen works on shares.get(0). A null entry ends the click with nothing
		// changed.
		final FamiShare share = activity.shares.get(0);
		if (share == null) {
			return;
		}
		// Removal depends on the Comment's equals. If nothing matches, the list stays as it was,
		// but every step below still runs.
		share.getComment_list().remove(comment);

		Intent intent2 = new Intent("update_photos_album_fater_comment_or_like");
		intent2.putExtra("data", GsonHolder.getGson().toJson(share));
		activity.sendBroadcast(intent2);

		// 重新保存Shareinfo
		FamiCacheDao.getInstance(activity).saveShareInfo(
				share.getShareInfo(), activity
						.getCurrentMember().getUid());

		// Likes are hidden before the redraw so that the next draw applies the change.
		activity.adapter.setShowLikes(false);
		activity.adapter.notifyDataSetChanged();
		
		// Passes the comment's mid, the current user's uid, the comment's cid and client_sign, and
		// the share owner's uid.
		ShareTasks.addComment(activity, comment.getMid(), activity
				.getCurrentMember().getUid(), cid, share.getUid(),
				localId);
	}
}

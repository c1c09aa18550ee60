/*
 * Copies one comment's text to the system clipboard on click and shows a confirmation toast taken
 * from a string resource.
 */
package com.renvador.app.famishare.activity.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.famishare.R;

//评论复制监听器
class CopyCommentListener implements View.OnClickListener {

	final FamiShareDetailActivity activity;
	/**
	 * The comment is fixed at construction, so each comment row needs its own listener.
	 */
	private final FamiShare.Comment comment;

	CopyCommentListener(FamiShareDetailActivity activity, FamiShare.Comment comment) {
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		ClipboardManager cmb = (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// This replaces whatever the clipboard held with the plain comment text.
		cmb.setText(comment.getContent());
		ToastUtil.showText(
				activity,
				activity.getResources().getString(R.string.has_copy));
	}
}

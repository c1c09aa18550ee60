/*
 * Opens the share detail screen for the photo at the position fixed when this listener was made.
 * It sends the share's mid, client sign and uid, with request code 1.
 */
package com.renvador.app.famishare.activity.share;

import android.content.Intent;
import android.view.View;

import com.renvador.app.bean.FamiShare;

class PageItemClickListener implements View.OnClickListener {
	
	/**
	 * A new listener is made on each page selection, so this position matches the photo shown
	 * then.
	 */
	private final int position;
	final PhotoPageChangeListener pageListener;
	
	PageItemClickListener(PhotoPageChangeListener pageListener, int position) {
		this.pageListener = pageListener;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		FamiShare share = pageListener.activity.photos.get(position).getShare();
		Intent intent = new Intent(pageListener.activity, FamiShareDetailActivity.class);
		intent.putExtra("mid", share.getMid());
		intent.putExtra("localId", share.getClient_sign());
		intent.putExtra("mUid", share.getUid());
		pageListener.activity.startActivityForResult(intent, 1);
	}

}

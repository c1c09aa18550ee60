/*
 * Opens the share detail screen for the photo at the activity's current index. It passes the
 * share's mid, its client sign as localId and its uid as mUid, and waits for a result with request
 * code 1.
 */
package com.renvador.app.famishare.activity.share;

import android.content.Intent;
import android.view.View;

import com.renvador.app.bean.FamiShare;

class DetailClickListener implements View.OnClickListener {

	final FamiPhotoDetailActivity activity;
	
	DetailClickListener(FamiPhotoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// The index is read at click time, so the click follows later page changes.
		FamiShare share = activity.photos.get(activity.index).getShare();
		Intent intent = new Intent(activity, FamiShareDetailActivity.class);
		intent.putExtra("mid", share.getMid());
		intent.putExtra("localId", share.getClient_sign());
		intent.putExtra("mUid", share.getUid());
		activity.startActivityForResult(intent, 1);
	}
}

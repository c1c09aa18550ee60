/*
 * When a photo-removed broadcast arrives, drops the path at the broadcast's "pos" index from the
 * post screen's photo adapter, refreshes the grid and recomputes the grid's height for its new
 * content.
 */
package com.renvador.app.famishare.activity.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvador.app.util.DisplayUtil;
import com.renvador.app.util.ViewHeightUtil;

class PhotoRemovedReceiver extends BroadcastReceiver {

	final FamiSharePostActivity activity;

	PhotoRemovedReceiver(FamiSharePostActivity activity) {

		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra yields -1, which is passed to removePath unchanged.
		int pos = intent.getIntExtra("pos", -1);
		activity.photoAdapter.removePath(pos);
		activity.photoAdapter.notifyDataSetChanged();

		ViewHeightUtil.setGridViewHeight(activity.photoGrid,
				DisplayUtil.dpToPx(context, 8.0), 4);
	}
}

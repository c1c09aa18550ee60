/*
 * Removes the photo at the broadcast's "pos" extra from FeedbackActivity's grid and redraws the
 * grid. -1 is passed to removePath when the extra is missing.
 */
package com.renvador.app.famishare.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 删除指定照片广播接收者
 */
class PhotoDeleteReceiver extends BroadcastReceiver {

	final FeedbackActivity activity;

	PhotoDeleteReceiver(FeedbackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int pos = intent.getIntExtra("pos", -1);
		activity.photoAdapter.removePath(pos);
		activity.photoAdapter.notifyDataSetChanged();
	}

}

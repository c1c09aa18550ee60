/*
 * Receives a broadcast that carries an image path and toggles that path's selection in the owning
 * activity's photo adapter.
 */
package com.renvador.app.famishare.activity.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ImagePathReceiver extends BroadcastReceiver {
	
	final FamiPhotoSelecterActivity activity;
	
	ImagePathReceiver(FamiPhotoSelecterActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// If the imgPath extra is missing, getStringExtra returns null and that null goes straight
		// to toggleSelect.
		String imgPath = intent.getStringExtra("imgPath");
		activity.photoAdapter.toggleSelect(imgPath);
	}
}

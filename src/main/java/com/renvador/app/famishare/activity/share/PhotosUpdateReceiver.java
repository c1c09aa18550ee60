/*
 * On any broadcast it receives, closes the detail screen if its photo list has become empty;
 * otherwise it hands the current list to the adapter and redraws the pages.
 */
package com.renvador.app.famishare.activity.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PhotosUpdateReceiver extends BroadcastReceiver {

	final FamiPhotoDetailActivity activity;
	
	PhotosUpdateReceiver(FamiPhotoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(activity.photos.size() == 0) {
			activity.finish();
		} else {
			activity.adapter.replacePhotos(activity.photos);
			activity.adapter.notifyDataSetChanged();
		}
	}
}

/*
 * Opens the image pager screen with the same extras the animation activity was started with and
 * waits for a result with request code 1.
 */
package com.renvador.app.famishare.activity.share;

import android.content.Intent;

import com.renvador.app.lib.imgbrowser.ImagePagerActivity;

class StartImagePagerRunnable implements Runnable {
	
	final FamiPhotoAnimActivity activity;
	
	StartImagePagerRunnable(FamiPhotoAnimActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtras(activity.getIntent().getExtras());
        activity.startActivityForResult(intent, 1);

        // set null transition animation
        activity.overridePendingTransition(0, 0);
	}
}

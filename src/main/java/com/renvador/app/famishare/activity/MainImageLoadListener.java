/*
 * Reacts to an image load started from the main screen. When the image arrives, it opens
 * EveryDayActivity. A failed load changes nothing beyond the default listener.
 */
package com.renvador.app.famishare.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.renvador.app.famishare.activity.everyday.EveryDayActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class MainImageLoadListener extends SimpleImageLoadingListener {

	final MainActivity activity;

	MainImageLoadListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// A new screen is started on every successful completion, so loading twice opens it twice.
		activity.startActivity(new Intent(activity, EveryDayActivity.class));
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
	}
};

/*
 * Updates an image fragment when the image loader finishes. The spinner is hidden in both
 * outcomes, a loaded bitmap is rotated to its EXIF orientation before it is shown, and a failure
 * shows the empty image drawable.
 */
package com.renvador.app.famishare.activity.share;

import android.graphics.Bitmap;
import android.view.View;

import com.renvador.app.famishare.R;
import com.renvador.app.util.ExifHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadListener extends SimpleImageLoadingListener {
	
	final FamiPhotoActivity.ImageFragment fragment;
	
	ImageLoadListener(FamiPhotoActivity.ImageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		fragment.progressBar.setVisibility(View.GONE);
		// The rotation is read from the image URI itself, so a photo stored sideways still appears
		// upright.
		Bitmap bitmap = ExifHelper.rotateBitmap(loadedImage, ExifHelper.getExifRotation(imageUri));
		fragment.normalImage.setImageBitmap(bitmap);
	}
	
	
	@Override
	public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
		fragment.progressBar.setVisibility(View.GONE);
		// The placeholder keeps the page from staying blank after a failed load.
		fragment.normalImage.setImageResource(R.drawable.empty_image);
	}

}

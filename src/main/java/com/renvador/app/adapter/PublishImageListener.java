package com.renvador.app.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.renvador.app.util.ExifHelper;
import com.renvador.app.famishare.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

	/**
	 * Used for publish cells. Each cell view is inflated fresh, so the result is applied without a
	 * tag check.
	 */
	class PublishImageListener extends SimpleImageLoadingListener{
		final PublishGridAdapter adapter;
		PublishImageListener(PublishGridAdapter a){
			super();
			adapter = a;
		}
		  @Override
		  public void onLoadingComplete(String imageUri, View view,
		      Bitmap loadedImage) {
		    super.onLoadingComplete(imageUri, view, loadedImage);
		    int degree = ExifHelper.getExifRotation(imageUri);
		    // Shows the bitmap rotated by the angle ExifHelper.getExifRotation returns for this URI.
		    // The view must be an ImageView.
		    Bitmap rotateBitmap = ExifHelper.rotateBitmap(loadedImage, degree);
		    ((ImageView)view).setImageBitmap(rotateBitmap);
		  }
		  
		  @Override
		  public void onLoadingFailed(String imageUri, View view,
		      FailReason failReason) {
		    super.onLoadingFailed(imageUri, view, failReason);
		    ((ImageView)view).setImageResource(R.drawable.empty_image);
		  }
	}

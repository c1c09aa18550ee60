package com.renvador.app.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.renvador.app.util.ExifHelper;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

	/**
	 * Applies a loaded cover only if the row still shows the same bucket.
	 */
	class BucketImageListener extends SimpleImageLoadingListener{
		final BucketAdapter adapter;
		private final BucketViewHolder holder;
		BucketImageListener(BucketAdapter a,BucketViewHolder bvh){
			super();
			adapter = a;
			holder = bvh;
		}
	    @Override
	     public void onLoadingComplete(String imageUri, View view,
	    		   Bitmap loadedImage) {
	    	super.onLoadingComplete(imageUri, view, loadedImage);

	    	// The row may have been recycled for another bucket while loading. Only a tag that
	    	// still matches this URI gets the rotated bitmap.
	    	if(imageUri.equals(holder.cover.getTag())){	
	    	  int degree = ExifHelper.getExifRotation(imageUri);
		      Bitmap rotateBitmap = ExifHelper.rotateBitmap(loadedImage, degree);
		      holder.cover.setImageBitmap(rotateBitmap);
	    	}
	     }
	}

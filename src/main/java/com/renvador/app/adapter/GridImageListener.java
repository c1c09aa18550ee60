package com.renvador.app.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.renvador.app.util.ExifHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

	class GridImageListener extends SimpleImageLoadingListener{
		final ImageGridAdapter adapter;
		private final GridViewHolder holder;
		GridImageListener(ImageGridAdapter a,GridViewHolder h){
			super();
			adapter = a;
			holder = h;
		}
	    @Override
	    public void onLoadingComplete(String imageUri, View view,
	    		   Bitmap loadedImage) {
	    	super.onLoadingComplete(imageUri, view, loadedImage);
	    	// The cell may have been rebound while loading. Only the current tag gets the rotated
	    	// bitmap and the fade-in.
	    	if(imageUri.equals(holder.image.getTag())){	
	    	  int degree = ExifHelper.getExifRotation(imageUri);
		      Bitmap rotateBitmap = ExifHelper.rotateBitmap(loadedImage, degree);
			  holder.image.setImageBitmap(rotateBitmap);
			  adapter.fadeIn(holder.image);
	    	}
	    }

	    @Override
	    public void onLoadingFailed(String imageUri, View view,
	    		   FailReason failReason) {
	    	// On failure the cell keeps the default_cell_image set in getView.
	    	super.onLoadingFailed(imageUri, view, failReason);
	    }
	}

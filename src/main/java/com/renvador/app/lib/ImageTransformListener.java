/*
 * Listener that display attaches; it handles success and failure the same way as the listener that
 * displayWithOptions uses. Local images are rotated by EXIF orientation, and a failure shows any
 * placeholder and then triggers the builder's local-file retry.
 */
package com.renvador.app.lib;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.renvador.app.util.ExifHelper;
import com.renvador.app.util.TextUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageTransformListener extends SimpleImageLoadingListener {
	  final ImageLoaderBuilder owner;

	  ImageTransformListener(ImageLoaderBuilder owner)
	  {
	    this.owner = owner;
	  }

	  @Override
	  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage){
	    super.onLoadingComplete(imageUri, view, loadedImage);
	    if (TextUtil.isLocalFile(imageUri)) {
	      Bitmap localBitmap = ExifHelper.rotateBitmap(loadedImage, ExifHelper.getExifRotation(imageUri));
	      ((ImageView)view).setImageBitmap(localBitmap);
	    }
	  }

	  @Override
	  public void onLoadingFailed(String imageUri, View view, FailReason failReason){
	    super.onLoadingFailed(imageUri, view, failReason);
	    // Both the placeholder check and the null-view check must pass before the failure image is
	    // set; the retry below runs in either case.
	    if (this.owner.placeholderRes != -1)
	      if (view != null) {
	        ((ImageView)view).setImageResource(this.owner.placeholderRes);
	      }
	    this.owner.handleLoadFailure(failReason, (ImageView)view, this);
	  }
}

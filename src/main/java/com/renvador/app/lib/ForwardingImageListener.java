/*
 * Listener for the local-file retry in ImageLoaderBuilder.handleLoadFailure. It passes
 * onLoadingComplete on to the wrapped listener, so a successful retry still gets that listener's
 * handling, such as EXIF rotation. onLoadingFailed only calls super, so a failed retry does not
 * start another one.
 */
package com.renvador.app.lib;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ForwardingImageListener extends SimpleImageLoadingListener {
	  final ImageLoaderBuilder owner;
	  private final SimpleImageLoadingListener listener;

	  ForwardingImageListener(ImageLoaderBuilder owner, SimpleImageLoadingListener listener)
	  {
	    this.owner = owner;
	    this.listener = listener;
	  }

	  @Override
	  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage){
	    super.onLoadingComplete(imageUri, view, loadedImage);
	    this.listener.onLoadingComplete(imageUri, view, loadedImage);
	  }

	  @Override
	  public void onLoadingFailed(String imageUri, View view, FailReason failReason){
	    super.onLoadingFailed(imageUri, view, failReason);
	  }
}

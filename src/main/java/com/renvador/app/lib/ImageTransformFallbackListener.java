/*
 * Listener that displayWithOptions attaches. On success it rotates images loaded from local files
 * by their EXIF orientation and puts the result on the view. On failure it shows the builder's
 * placeholder, if one is set, and then asks the builder to retry from a local file.
 */
package com.renvador.app.lib;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.renvador.app.util.ExifHelper;
import com.renvador.app.util.TextUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageTransformFallbackListener extends SimpleImageLoadingListener {
	  final ImageLoaderBuilder owner;

	  ImageTransformFallbackListener(ImageLoaderBuilder owner)
	  {
	    this.owner = owner;
	  }

	  @Override
	  public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap)
	  {
	    super.onLoadingComplete(paramString, paramView, paramBitmap);
	    // Only local-file URIs are rotated; network images keep the bitmap the loader already set.
	    // The view is cast to ImageView without a null check.
	    if (TextUtil.isLocalFile(paramString)) {
	      Bitmap localBitmap = ExifHelper.rotateBitmap(paramBitmap, ExifHelper.getExifRotation(paramString));
	      ((ImageView)paramView).setImageBitmap(localBitmap);
	    }
	  }

	  @Override
	  public void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason)
	  {
	    super.onLoadingFailed(paramString, paramView, paramFailReason);
	    if (this.owner.placeholderRes != -1)
	      if (paramView != null) {
	        ((ImageView)paramView).setImageResource(this.owner.placeholderRes);
	      }
	    // This listener is passed into the retry, so through ForwardingImageListener its
	    // onLoadingComplete also handles a successful retry, rotation included.
	    this.owner.handleLoadFailure(paramFailReason, (ImageView)paramView, this);
	  }
	}

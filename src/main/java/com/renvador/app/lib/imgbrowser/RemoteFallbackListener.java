/*
 * Receives the full remote image requested after a thumbnail was displayed.
 */
package com.renvador.app.lib.imgbrowser;

import android.graphics.Bitmap;
import android.view.View;

import com.renvador.app.lib.subscaleview.ImageSourceFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class RemoteFallbackListener extends SimpleImageLoadingListener {
    final RemoteImageLoadListener parent;

    RemoteFallbackListener(RemoteImageLoadListener parent) {
        this.parent = parent;
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // The full image replaces the thumbnail on screen and is kept in thumbBitmap so
        // onDestroyView can recycle it.
        this.parent.fragment.thumbBitmap = loadedImage;
        this.parent.fragment.imageView.setImage(ImageSourceFactory.fromBitmap(loadedImage));
    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        // If the full image fails, the thumbnail is requested again with an empty listener, so the
        // result only reaches the loader's caches and the view keeps the thumbnail already shown.
        ImageLoader.getInstance().loadImage("https://images.example/" + this.parent.fragment.thumbUrl,
                ImageDetailFragment.displayOptions, new SimpleImageLoadingListener());
    }
}

/*
 * Handles the local thumbnail load and then requests the full local file, so the view shows
 * something quickly and sharpens later.
 */
package com.renvador.app.lib.imgbrowser;

import android.graphics.Bitmap;
import android.view.View;

import com.renvador.app.lib.subscaleview.ImageSourceFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class LocalImageLoadListener extends SimpleImageLoadingListener {
    final ImageDetailFragment fragment;

    LocalImageLoadListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // The bar hides as soon as the thumbnail arrives, and the full load runs with no bar.
        this.fragment.loadingBar.setVisibility(View.GONE);
        this.fragment.fullBitmap = loadedImage;
        this.fragment.imageView.setImage(ImageSourceFactory.fromBitmap(loadedImage));
        // The full file then replaces the thumbnail through LocalFallbackListener.
        ImageLoader.getInstance().loadImage("file://" + this.fragment.url, ImageDetailFragment.displayOptions, new LocalFallbackListener(this));
    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        // On failure the bar hides too, and the full file is tried directly, with
        // LocalFailureListener showing it.
        this.fragment.loadingBar.setVisibility(View.GONE);
        ImageLoader.getInstance().loadImage("file://" + this.fragment.url, ImageDetailFragment.displayOptions, new LocalFailureListener(this));
    }
}

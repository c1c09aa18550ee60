/*
 * Handles the first load of a local photo for the detail fragment. On success it hides the
 * progress bar, keeps the bitmap in fragment.bitmap and shows it. It then loads the same file
 * again through the fallback-free retry listener, whose result goes into thumbBitmap and replaces
 * the shown image. On failure it hides the bar and retries the same file through the fallback
 * listener.
 */
package com.renvador.app.famishare.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.renvador.app.lib.subscaleview.ImageSourceFactory;

class LocalImageLoadingListener extends SimpleImageLoadingListener {
    final FamiPhotoDetailFragment fragment;

    LocalImageLoadingListener(FamiPhotoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        fragment.loadingBar.setVisibility(View.GONE);
        fragment.bitmap = loadedImage;
        fragment.imageView.setImage(ImageSourceFactory.fromBitmap(loadedImage));
        ImageLoader.getInstance().loadImage("file://" + fragment.url, fragment.displayOptions, new LocalRetryLoadingListener(this));
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        fragment.loadingBar.setVisibility(View.GONE);
        // The bar is hidden before the retry starts, so no progress shows while it runs.
        ImageLoader.getInstance().loadImage("file://" + fragment.url, fragment.displayOptions, new LocalRetryFallbackListener(this));
    }
}

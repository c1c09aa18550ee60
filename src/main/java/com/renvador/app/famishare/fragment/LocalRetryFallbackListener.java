/*
 * Second-stage listener used after the first local load failed. When the retry succeeds, the
 * bitmap becomes the fragment's thumbBitmap and is shown in the zoomable view. A failed retry
 * reaches only the inherited empty callbacks, so nothing is shown.
 */
package com.renvador.app.famishare.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.renvador.app.lib.subscaleview.ImageSourceFactory;

class LocalRetryFallbackListener extends SimpleImageLoadingListener {
    final LocalImageLoadingListener owner;

    LocalRetryFallbackListener(LocalImageLoadingListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        owner.fragment.thumbBitmap = loadedImage;
        owner.fragment.imageView.setImage(ImageSourceFactory.fromBitmap(loadedImage));
    }
}

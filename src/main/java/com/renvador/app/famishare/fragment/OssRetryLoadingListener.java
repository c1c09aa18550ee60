/*
 * Listener for the second remote request made after a successful first load. On success the bitmap
 * becomes thumbBitmap and replaces the shown picture, while fragment.bitmap keeps the first. On
 * failure it asks for fragment.thumbUrl from the same host instead.
 */
package com.renvador.app.famishare.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.renvador.app.lib.subscaleview.ImageSourceFactory;

class OssRetryLoadingListener extends SimpleImageLoadingListener {
    final OssImageLoadingListener owner;

    OssRetryLoadingListener(OssImageLoadingListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        owner.fragment.thumbBitmap = loadedImage;
        owner.fragment.imageView.setImage(ImageSourceFactory.fromBitmap(loadedImage));
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        // This request's listener has no overrides, so its result is neither stored in the
        // fragment nor shown by this code.
        ImageLoader.getInstance()
                .loadImage("https://images.example/" + owner.fragment.thumbUrl, owner.fragment.displayOptions, new SimpleImageLoadingListener());
    }
}

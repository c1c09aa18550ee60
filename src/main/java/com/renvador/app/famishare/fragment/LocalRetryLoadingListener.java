/*
 * Second-stage listener used after the first local load succeeded. The reloaded bitmap goes into
 * thumbBitmap and replaces the picture, while fragment.bitmap keeps the first one. With no failure
 * override, a failed reload leaves the first image on screen.
 */
package com.renvador.app.famishare.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.renvador.app.lib.subscaleview.ImageSourceFactory;

class LocalRetryLoadingListener extends SimpleImageLoadingListener {
    final LocalImageLoadingListener owner;

    LocalRetryLoadingListener(LocalImageLoadingListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        owner.fragment.thumbBitmap = loadedImage;
        owner.fragment.imageView.setImage(ImageSourceFactory.fromBitmap(loadedImage));
    }
}

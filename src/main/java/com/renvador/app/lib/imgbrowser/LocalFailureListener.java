/*
 * Runs after the local thumbnail has failed and the full local file has been requested. On success
 * it keeps the bitmap in thumbBitmap and shows it; on failure nothing happens, since
 * SimpleImageLoadingListener's defaults are empty.
 */
package com.renvador.app.lib.imgbrowser;

import android.graphics.Bitmap;
import android.view.View;

import com.renvador.app.lib.subscaleview.ImageSourceFactory;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class LocalFailureListener extends SimpleImageLoadingListener {
    final LocalImageLoadListener parent;

    LocalFailureListener(LocalImageLoadListener parent) {
        this.parent = parent;
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        this.parent.fragment.thumbBitmap = loadedImage;
        this.parent.fragment.imageView.setImage(ImageSourceFactory.fromBitmap(loadedImage));
    }
}

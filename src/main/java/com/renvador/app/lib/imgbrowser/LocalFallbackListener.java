/*
 * Runs after the local thumbnail has loaded and the full local file has been requested. The full
 * image replaces the thumbnail in the view and is kept in thumbBitmap, while the thumbnail stays
 * in fullBitmap for onDestroyView to recycle.
 */
package com.renvador.app.lib.imgbrowser;

import android.graphics.Bitmap;
import android.view.View;

import com.renvador.app.lib.subscaleview.ImageSourceFactory;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class LocalFallbackListener extends SimpleImageLoadingListener {
    final LocalImageLoadListener parent;

    LocalFallbackListener(LocalImageLoadListener parent) {
        this.parent = parent;
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        this.parent.fragment.thumbBitmap = loadedImage;
        this.parent.fragment.imageView.setImage(ImageSourceFactory.fromBitmap(loadedImage));
    }
}

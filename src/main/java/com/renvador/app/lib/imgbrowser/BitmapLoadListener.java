/*
 * When the image loader finishes a bitmap, this listener stores it as the fragment's thumbnail and
 * shows it in the fragment's image view. It reaches the fragment through the holder given at
 * construction.
 */
package com.renvador.app.lib.imgbrowser;

import android.graphics.Bitmap;
import android.view.View;

import com.renvador.app.lib.subscaleview.ImageSourceFactory;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BitmapLoadListener extends SimpleImageLoadingListener {

    final RemoteImageLoadListener holder;


    BitmapLoadListener(final RemoteImageLoadListener holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // The bitmap is kept on the fragment as well as shown, so later fragment code can read
        // thumbBitmap after loading completes.
        holder.fragment.thumbBitmap = loadedImage;
        holder.fragment.imageView.setImage(ImageSourceFactory.fromBitmap(loadedImage));
    }
}

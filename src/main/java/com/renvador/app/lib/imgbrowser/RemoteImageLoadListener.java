/*
 * Mirrors LocalImageLoadListener for paths on the image host: the thumbnail is shown first, then
 * the full path is requested.
 */
package com.renvador.app.lib.imgbrowser;

import android.graphics.Bitmap;
import android.view.View;

import com.renvador.app.lib.subscaleview.ImageSourceFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class RemoteImageLoadListener extends SimpleImageLoadingListener {
    final ImageDetailFragment fragment;

    RemoteImageLoadListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        this.fragment.loadingBar.setVisibility(View.GONE);
        // The thumbnail is kept in fullBitmap, so onDestroyView recycles it.
        this.fragment.fullBitmap = loadedImage;
        this.fragment.imageView.setImage(ImageSourceFactory.fromBitmap(loadedImage));
        // RemoteFallbackListener swaps in the full image, or retries the thumbnail if the full
        // image fails.
        ImageLoader.getInstance().loadImage("https://images.example/" + this.fragment.url,
                ImageDetailFragment.displayOptions, new RemoteFallbackListener(this));
    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        // When the thumbnail fails, the bar hides and the full path is tried directly, with the
        // result going to BitmapLoadListener.
        this.fragment.loadingBar.setVisibility(View.GONE);
        ImageLoader.getInstance().loadImage("https://images.example/" + this.fragment.url,
                ImageDetailFragment.displayOptions, new BitmapLoadListener(this));
    }
}

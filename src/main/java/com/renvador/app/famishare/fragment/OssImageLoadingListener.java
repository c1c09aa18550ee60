/*
 * Handles the first load of a remote photo for the detail fragment, mirroring the local-file
 * listener but reading from the fixed image host. On success it hides the progress bar, keeps the
 * bitmap in fragment.bitmap and shows it, then requests the same URL again. That second result
 * goes into thumbBitmap and replaces the shown image. On failure it hides the bar and retries
 * through the fallback listener.
 */
package com.renvador.app.famishare.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.renvador.app.lib.subscaleview.ImageSourceFactory;

class OssImageLoadingListener extends SimpleImageLoadingListener {
    final FamiPhotoDetailFragment fragment;

    OssImageLoadingListener(FamiPhotoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        fragment.loadingBar.setVisibility(View.GONE);
        fragment.bitmap = loadedImage;
        fragment.imageView.setImage(ImageSourceFactory.fromBitmap(loadedImage));
        // fragment.url holds a relative key, so it is appended straight after the host prefix to
        // form the full address.
        ImageLoader.getInstance()
                .loadImage("https://images.example/" + fragment.url, fragment.displayOptions, new OssRetryLoadingListener(this));
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        fragment.loadingBar.setVisibility(View.GONE);
        // Same address as the success path; only the listener that receives the result differs.
        ImageLoader.getInstance()
                .loadImage("https://images.example/" + fragment.url, fragment.displayOptions, new OssFallbackLoadingListener(this));
    }
}

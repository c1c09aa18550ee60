/*
 * Fills a share row's oneImage after an image load, then handles a second image whose address is a
 * fixed base joined with path. On success, the loaded bitmap is shown and the second image is only
 * fetched through the loader. On failure, oneImage is cleared and the second image is displayed
 * straight into it with the adapter's imageOptions.
 */
package com.renvador.app.famishare.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadListener extends SimpleImageLoadingListener {

    final FamiShareAdapter adapter;
    private final FamiShareViewHolder holder;
    private final String path;

    ImageLoadListener(FamiShareAdapter adapterParam, FamiShareViewHolder holderParam, String pathParam) {
        adapter = adapterParam;
        holder = holderParam;
        path = pathParam;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        holder.oneImage.setImageBitmap(loadedImage);
        ImageLoader.getInstance().loadImage("https://images.example/" + path, new SimpleImageLoadingListener());
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        holder.oneImage.setImageBitmap(null);
        ImageLoader.getInstance().displayImage("https://images.example/" + path, holder.oneImage, adapter.imageOptions);
    }
}

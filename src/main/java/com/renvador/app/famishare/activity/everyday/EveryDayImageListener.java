/*
 * Image-loading callback for EveryDayActivity that ties the screen to the outcome of one image
 * load. When the image arrives, the activity's root layout is made visible. When the load fails,
 * the activity is finished.
 */
package com.renvador.app.famishare.activity.everyday;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class EveryDayImageListener extends SimpleImageLoadingListener {
    final EveryDayActivity activity;

    EveryDayImageListener(EveryDayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        activity.rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        activity.finish();
    }
}

/*
 * Callback for the load of today's photo that opens EveryDayActivity once the image has finished
 * loading, so the screen is only started when its image is available. A failed load starts
 * nothing.
 */
package com.renvador.app.famishare.activity.everyday;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.renvador.app.activity.FamiApplication;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class EveryDayOpenMainListener extends SimpleImageLoadingListener {
    final EveryDayPhotoCallback parent;

    EveryDayOpenMainListener(EveryDayPhotoCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);

        // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed for
        // startActivity to be allowed from it.
        FamiApplication.instance.startActivity(new Intent(FamiApplication.instance, EveryDayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);

    }
}

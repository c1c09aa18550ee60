/*
 * Share-button handler for EveryDayLikedActivity. It loads today's photo with the activity's
 * display options and leaves building and sending the poster to LikedQrShareListener once the load
 * finishes.
 */
package com.renvador.app.famishare.activity.everyday;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

class LikedShareClickListener implements View.OnClickListener {
    final EveryDayLikedActivity activity;

    LikedShareClickListener(EveryDayLikedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        ImageLoader.getInstance().loadImage(
                "https://images.example/" + activity.todayPhoto.getImage_url(), activity.displayOptions,
                new LikedQrShareListener(this));
    }
}

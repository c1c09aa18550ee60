/*
 * Starts saving the image whose URL the activity currently holds in firstImageUrl, which the
 * page-change listener updates on each page switch.
 */
package com.renvador.app.lib.imgbrowser;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

    final ImagePagerActivity activity;


    SaveClickListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.downloadImage(activity.firstImageUrl);
    }
}

/*
 * Resets the photo list when a broadcast arrives: it scrolls to the top, then refreshes the
 * photos.
 */
package com.renvador.app.famishare.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ResetSelectionReceiver extends BroadcastReceiver {
    final FamiPhotoFragment fragment;

    ResetSelectionReceiver(FamiPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 带有离线任务id的广播不处理
        if (!intent.getExtras().containsKey("offlineTaskId")) {
            // The intent must carry extras. Jumping to row 0 before the refresh leaves the user at
            // the top of the new data.
            fragment.listView.setSelection(0);
            fragment.refreshPhotos();
        }
    }
}

/*
 * Save entry of the long-press menu: logs the "Msg_BigPhoto_Save" event, then downloads the
 * fragment's path into Pictures through saveImage.
 */
package com.renvador.app.lib.imgbrowser;

import android.view.View;

import com.renvador.app.util.EventLogger;

class SaveToPhotoListener implements View.OnClickListener {
    final ImageLongClickListener parent;

    SaveToPhotoListener(ImageLongClickListener parent) {
        this.parent = parent;
    }

    public void onClick(View v) {
        EventLogger.logEvent(this.parent.fragment.getActivity(), "Msg_BigPhoto_Save", "");
        this.parent.fragment.saveImage(this.parent.fragment.url);
    }
}

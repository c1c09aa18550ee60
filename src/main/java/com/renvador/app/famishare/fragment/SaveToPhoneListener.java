/*
 * Dialog action that logs a save event, then asks the detail fragment to download the photo at its
 * url.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

import com.renvador.app.util.EventLogger;

class SaveToPhoneListener implements View.OnClickListener {
    final PhotoLongClickListener owner;

    SaveToPhoneListener(PhotoLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logEvent(owner.fragment.getActivity(), "Msg_BigPhoto_Save", "");
        owner.fragment.downloadPhoto(owner.fragment.url);
    }
}

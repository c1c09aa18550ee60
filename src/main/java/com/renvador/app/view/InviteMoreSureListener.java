/*
 * Closes the popup first, then passes the click on to the listener given to setSureListener, if
 * one was set.
 */
package com.renvador.app.view;

import android.view.View;

class InviteMoreSureListener implements View.OnClickListener {
    
    final InviteMorePopup popup;

    InviteMoreSureListener(InviteMorePopup invitePopup) {
        popup = invitePopup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        if (popup.sureListener != null) {
            popup.sureListener.onClick(v);
        }
    }
}

/*
 * Dismisses the invite popup it was built with when its close area is tapped.
 */
package com.renvador.app.view;

import android.view.View;

class InviteMoreCloseListener implements View.OnClickListener {
    
    final InviteMorePopup popup;

    InviteMoreCloseListener(InviteMorePopup invitePopup) {
        popup = invitePopup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}

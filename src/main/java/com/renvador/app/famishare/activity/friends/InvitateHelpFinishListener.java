/*
 * Click handler that finishes the FamiInvitateHelpActivity it was built with, closing that screen.
 */
package com.renvador.app.famishare.activity.friends;

import android.view.View;
import android.view.View.OnClickListener;

class InvitateHelpFinishListener implements OnClickListener{
    final FamiInvitateHelpActivity activity;
    InvitateHelpFinishListener(FamiInvitateHelpActivity activity) {
        this.activity=activity;
    }
    public void onClick(View v) {
    	activity.finish();
    }
};

/*
 * Click handler that finishes its FamiInvitateMethodActivity without setting a result first.
 */
package com.renvador.app.famishare.activity.friends;

import android.view.View;
import android.view.View.OnClickListener;

class InvitateMethodFinishListener implements OnClickListener{
    final FamiInvitateMethodActivity activity;
    InvitateMethodFinishListener(FamiInvitateMethodActivity activity2) {
        this.activity=activity2;
    }
    public void onClick(View v) {
    	activity.finish();
    }
};

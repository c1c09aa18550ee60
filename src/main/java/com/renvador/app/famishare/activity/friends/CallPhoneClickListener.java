/*
 * Click handler that logs a Friends_Tel event and then starts an ACTION_CALL intent for the phone
 * number it was built with. The host activity serves both as the logging context and as the
 * launcher for the call.
 */
package com.renvador.app.famishare.activity.friends;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renvador.app.util.EventLogger;

class CallPhoneClickListener implements View.OnClickListener {
    final FamiInvitateHelpActivity activity;
    private final String phone;

    CallPhoneClickListener(FamiInvitateHelpActivity activity, String paramString) {
        this.activity=activity;
    	phone = paramString;
    }

    @Override
    public void onClick(View paramView) {
        EventLogger.logEvent(activity, "Friends_Tel", "");
        Intent localIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
        activity.startActivity(localIntent);
    }
 
}

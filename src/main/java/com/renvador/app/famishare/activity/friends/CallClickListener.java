/*
 * Dials a fixed phone number as soon as the view is tapped. The number is given at construction,
 * and each tap logs a Friends_Tel event before the dialog is closed and the call starts.
 */
package com.renvador.app.famishare.activity.friends;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renvador.app.util.EventLogger;

class CallClickListener implements View.OnClickListener{
    final FamiUserInfoActivity activity;
    /**
     * Number to dial, placed after tel: in the URI exactly as given, with no formatting.
     */
    private final String phone;

    CallClickListener(FamiUserInfoActivity activity, String phone
            ){
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(View view) {
        // Closes callDialog first, then dials directly with ACTION_CALL, which needs the CALL_PHONE
        // permission.
        EventLogger.logEvent(activity,"Friends_Tel","");
        activity.callDialog.dismiss();
        Intent intent = new Intent(android.content.Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        activity. startActivity(intent);
    }
}

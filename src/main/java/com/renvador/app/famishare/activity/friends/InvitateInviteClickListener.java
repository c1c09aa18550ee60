/*
 * Invite button handler for FamiInvitateMethodActivity. It logs the click, stores an invite time
 * for the activity's uid in preferences, sends the invite request, and then closes the screen with
 * RESULT_OK.
 */
package com.renvador.app.famishare.activity.friends;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.EventLogger;

class InvitateInviteClickListener implements OnClickListener{
    final FamiInvitateMethodActivity activity;
    InvitateInviteClickListener(FamiInvitateMethodActivity companyAuthenticationActivity) {
        this.activity=companyAuthenticationActivity;
    }

        public void onClick(View v)
        {
            EventLogger.logEvent(activity, "Friends_InviteButton", "");
            AppPrefs.setInvitateTime(activity, activity.uid);
            ApiRequest callback = new ApiRequest();
            // The request uses a plain ApiRequest, and the screen finishes right after sending
            // instead of waiting for the reply.
            FamiApi.inviteActivate(activity.getCurrentMember().getUid(), activity.uid, callback);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
};

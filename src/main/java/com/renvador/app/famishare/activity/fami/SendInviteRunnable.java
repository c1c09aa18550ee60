/*
 * Sends the given phone to the saveUserContacts call for the current member's uid, skipping the
 * call when the activity's isInviting flag is already set.
 */
package com.renvador.app.famishare.activity.fami;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.FamiApi;

class SendInviteRunnable implements Runnable {
        SendInviteRunnable(FamiDetailInvitateContactsActivity iActivity, String p) {
            this.activity = iActivity;
            this.phone = p;
        }

        final FamiDetailInvitateContactsActivity activity;
        private final String phone;

        @Override
        public void run() {
            if (!activity.isInviting) {
                // Setting the flag before the request makes any later run of this runnable skip
                // the request.
                activity.isInviting = true;
                ApiRequest handler = new ApiRequest();
                FamiApi.saveUserContacts(activity.getCurrentMember().getUid(), phone, handler);
            }
        }
    }

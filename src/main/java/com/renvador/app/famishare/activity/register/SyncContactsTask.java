/*
 * Runnable that uploads the given contacts string for the current user. It runs only while the
 * activity's pending flag is false and sets the flag first, so later runs skip the upload; the
 * upload's reply is not acted on.
 */
package com.renvador.app.famishare.activity.register;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.FamiApi;

class SyncContactsTask implements Runnable {
    final RegisterCalutActivity activity;
    private final String contacts;

    SyncContactsTask(RegisterCalutActivity activity, String contacts) {
        this.activity = activity;
        this.contacts = contacts;
    }

    @Override
    public void run() {
        if (!activity.pending) {
            activity.pending = true;
            FamiApi.saveUserContacts(activity.getCurrentMember().getUid(), contacts,
                    new ApiRequest());
        }
    }
}

/*
 * Runnable that sends the current member's uid and a target id to the save-contacts API at most
 * once per activity flag. The flag inviteSending is shared on the activity, so every runnable for
 * that activity is blocked once one has run.
 */
package com.renvador.app.famishare.activity.fami;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.FamiApi;

// Referenced classes of package com.renvador.app.famishare.activity.fami:
//            CreateFamiSelectMember

class FamiRequestRunnable
    implements Runnable
{

    FamiRequestRunnable(CreateFamiSelectMember createfamiselectmember, String s)
    {
        super();
        activity = createfamiselectmember;
        targetId = s;
    }

    @Override
    public void run()
    {
        // The flag is checked and set without locking, and nothing here resets it. Later runs do
        // nothing until other code clears it.
        if(!activity.inviteSending)
        {
            activity.inviteSending = true;
            FamiApi.saveUserContacts(activity.getCurrentMember().getUid(), targetId, new ApiRequest());
        }
    }

    final CreateFamiSelectMember activity;
    private final String targetId;
}

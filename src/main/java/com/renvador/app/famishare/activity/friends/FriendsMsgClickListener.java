/*
 * Opens FamiShareByMemberActivity for this friend. Each tap first logs a Friends_Msg event, then
 * starts that screen with friendUid as the "otherId" extra.
 */
package com.renvador.app.famishare.activity.friends;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.activity.share.FamiShareByMemberActivity;
import com.renvador.app.util.EventLogger;

class FriendsMsgClickListener implements View.OnClickListener{
    final FamiUserInfoActivity activity;
    FriendsMsgClickListener(FamiUserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        EventLogger.logEvent(activity, "Friends_Msg", "");
        activity.startActivity(new Intent(activity, FamiShareByMemberActivity.class).putExtra("otherId", activity.friendUid));
    }
}

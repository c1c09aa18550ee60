/*
 * Opens FamiInvitateHelpActivity for this friend, passing friendUid as the "uid" extra; no result
 * is expected back.
 */
package com.renvador.app.famishare.activity.friends;

import android.content.Intent;
import android.view.View;

class InviteHelpClickListener implements View.OnClickListener{
  final FamiUserInfoActivity activity;

    InviteHelpClickListener(FamiUserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, FamiInvitateHelpActivity.class).putExtra("uid", activity.friendUid));
    }
}

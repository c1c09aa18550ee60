/*
 * Starts inviting the friend into circles. It hides numToAddText, sets a preference flag, and
 * opens FamiCircleSelectOrNewActivity with from "contacts", the member's uid, and commonFids as
 * "same", using request code 4.
 */
package com.renvador.app.famishare.activity.friends;

import android.content.Intent;
import android.view.View;

import com.renvador.app.util.AppPrefs;

class InviteContactsClickListener implements View.OnClickListener{
    final FamiUserInfoActivity activity;
    InviteContactsClickListener(FamiUserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.numToAddText.setVisibility(View.GONE);
        AppPrefs.setHasInvite2FamiInUserInfo(activity, true);
        activity.startActivityForResult(new Intent(activity, FamiCircleSelectOrNewActivity.class).putExtra("from", "contacts").putExtra("uid", activity.member.getUid()).putExtra("same", activity.commonFids),4);
    }
}

/*
 * Opens the invite-from-contacts screen and passes the hosting activity's members, as they are at
 * the moment of the click, under the "data" extra.
 */
package com.renvador.app.view;

import android.content.Intent;
import android.view.View;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.activity.friends.FamiFriendInvitateFromContactsActivity;

class InviteContactsClickListener implements View.OnClickListener {

	private final BaseActivity activity;

	InviteContactsClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, FamiFriendInvitateFromContactsActivity.class).putExtra("data", activity.getMembers()));
	}
}

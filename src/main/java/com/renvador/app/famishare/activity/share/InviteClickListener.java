/*
 * On click, opens the contact invitation screen and passes the visitor activity's members list as
 * the "data" extra, so the invite screen receives those members.
 */
package com.renvador.app.famishare.activity.share;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.activity.friends.FamiFriendInvitateFromContactsActivity;

class InviteClickListener implements View.OnClickListener {

	final FamiShareVistorActivity activity;

	InviteClickListener(FamiShareVistorActivity activity) {

		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity,
				FamiFriendInvitateFromContactsActivity.class);
		intent.putExtra("data", activity.getMembers());
		activity.startActivity(intent);
	}

}

/*
 * On tap, calls FamiApi.exitFamily with the current user's uid and this circle's id, and hands the
 * activity's overlay loading dialog to the ToggleOtherAddCallback that handles the reply.
 */
package com.renvador.app.famishare.activity.fami;

import android.view.View;

import com.renvador.app.net.FamiApi;

class ToggleOtherAddClickListener implements View.OnClickListener {

	final FamiSettingsActivity activity;

	ToggleOtherAddClickListener(FamiSettingsActivity famiSettingsActivity) {
		activity=famiSettingsActivity;
	}

	@Override
	public void onClick(View v) {
		FamiApi.exitFamily(activity.getCurrentMember().getUid(),
				activity.famiId,
				new ToggleOtherAddCallback(this, activity.overlayHelper));
	}
}

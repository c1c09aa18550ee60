/*
 * Click listener on the member screen that leaves double-click detection to the activity's
 * checkDoubleClick.
 */
package com.renvador.app.famishare.activity.share;

import android.view.View;

class MemberActionListener implements View.OnClickListener {

	final FamiShareByMemberActivity activity;

	MemberActionListener(FamiShareByMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.checkDoubleClick();
	}

}

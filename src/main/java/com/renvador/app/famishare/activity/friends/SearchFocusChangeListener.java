package com.renvador.app.famishare.activity.friends;

import android.view.View;

/**
 * Hides the search hint while the search field has focus.
 */
class SearchFocusChangeListener implements View.OnFocusChangeListener {
	final FamiFriendInvitateFromContactsActivity activity;

	SearchFocusChangeListener(FamiFriendInvitateFromContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean focused) {
		activity.hintText.setVisibility(focused ? View.GONE : View.VISIBLE);
	}
}

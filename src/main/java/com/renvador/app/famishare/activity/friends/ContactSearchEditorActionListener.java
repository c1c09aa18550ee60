package com.renvador.app.famishare.activity.friends;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Consumes the search key and hardware Enter: the list already filters as the user types.
 */
class ContactSearchEditorActionListener implements TextView.OnEditorActionListener {
	final FamiFriendInvitateFromContactsActivity activity;

	ContactSearchEditorActionListener(FamiFriendInvitateFromContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL;
	}
}

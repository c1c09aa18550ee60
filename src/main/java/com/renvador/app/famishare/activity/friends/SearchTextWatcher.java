package com.renvador.app.famishare.activity.friends;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the contact list as the search text changes.
 */
class SearchTextWatcher implements TextWatcher {
	final FamiFriendInvitateFromContactsActivity activity;

	SearchTextWatcher(FamiFriendInvitateFromContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.filterContacts(s.toString());
	}
}

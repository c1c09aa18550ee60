package com.renvador.app.famishare.activity.fami;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the member list with the search field's text after every change.
 */
class SearchTextWatcher implements TextWatcher {
	final CreateFamiSelectMember activity;

	SearchTextWatcher(CreateFamiSelectMember activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.filterMembers(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}

package com.renvador.app.famishare.activity.friends;

import android.view.View;
import android.widget.TextView;

/**
 * While the search field has focus the clear button shows (a tap empties the field) and the hint
 * hides.
 */
class SearchClearFocusListener implements View.OnFocusChangeListener, View.OnClickListener {
	final FamiFriendInvitateFromContactsActivity activity;
	private final TextView clearText;
	private final TextView hintText;

	SearchClearFocusListener(FamiFriendInvitateFromContactsActivity activity, TextView clearText, TextView hintText) {
		this.activity = activity;
		this.clearText = clearText;
		this.hintText = hintText;
	}

	@Override
	public void onFocusChange(View view, boolean focused) {
		clearText.setVisibility(focused ? View.VISIBLE : View.GONE);
		clearText.setOnClickListener(this);
		hintText.setVisibility(focused ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		activity.searchEdit.setText("");
	}
}

package com.renvador.app.famishare.activity.friends;

import android.view.View;

class RemarkResetListener implements View.OnClickListener {
	final FamiUserRemarkActivity activity;

	RemarkResetListener(FamiUserRemarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Puts back the contact's own name and places the cursor at its end, so contactName must
		// be non-null. It then hides remarkLayout and calls submit().
		activity.remarkInput.setText(activity.contactName);
		activity.remarkInput.setSelection(activity.contactName.length());
		activity.remarkLayout.setVisibility(View.GONE);
		activity.submit();
	}
}

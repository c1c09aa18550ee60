package com.renvador.app.famishare.activity.friends;

import android.view.View;

/**
 * Save calls only the activity's submit(); this listener stores nothing.
 */
class RemarkSaveListener implements View.OnClickListener {
	final FamiUserRemarkActivity activity;

	RemarkSaveListener(FamiUserRemarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}
}

/*
 * Empties the remark field on click; as with any setText, text watchers on the field see the
 * change.
 */
package com.renvador.app.famishare.activity.friends;

import android.view.View;

class RemarkClearListener implements View.OnClickListener {
	final FamiUserRemarkActivity activity;

	RemarkClearListener(FamiUserRemarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.remarkInput.setText("");
	}
}

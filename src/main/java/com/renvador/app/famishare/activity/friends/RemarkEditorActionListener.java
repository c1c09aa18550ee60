/*
 * Turns the keyboard action key on the remark field into a submit of the activity's remark.
 */
package com.renvador.app.famishare.activity.friends;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class RemarkEditorActionListener implements TextView.OnEditorActionListener {
	final FamiUserRemarkActivity activity;

	RemarkEditorActionListener(FamiUserRemarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Both Next and Done on the keyboard trigger submit().
		if (actionId == EditorInfo.IME_ACTION_NEXT
				|| actionId == EditorInfo.IME_ACTION_DONE) {
			activity.submit();
		}
		// Returns false even after submitting, so the event is not reported as handled and the
		// default action for that key still runs.
		return false;
	}
}

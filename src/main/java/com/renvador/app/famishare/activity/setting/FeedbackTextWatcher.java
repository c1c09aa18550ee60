/*
 * Caps the feedback text at 240 characters and shows how many remain in numberText.
 */
package com.renvador.app.famishare.activity.setting;

import android.text.Editable;
import android.text.TextWatcher;

class FeedbackTextWatcher implements TextWatcher {

	final FeedbackActivity activity;

	FeedbackTextWatcher(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		int number = 240 - s.toString().length();
		// Pasting up to 250 characters gives -10, so the text is cut to 240. The setText call
		// re-enters this method, which then finds 0 remaining and does not cut again.
		if (number < 0) {
			String str = s.toString().substring(0, 240);
			activity.contentEdit.setText(str);
			activity.contentEdit.setSelection(str.length());
			number = 0;
		}
		activity.numberText.setText(String.valueOf(number));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}

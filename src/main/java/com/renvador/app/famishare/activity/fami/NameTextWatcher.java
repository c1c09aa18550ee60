package com.renvador.app.famishare.activity.fami;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvador.app.util.TextUtil;

/**
 * Limits and validates the circle name as it is typed. If the new text fails the byte-length check
 * with bounds 40 (20*2) and 0, the edit is undone by restoring lastName and moving the cursor to
 * its end. Otherwise the save button is enabled only when the text passes the check with bounds 99
 * and 3, and the text becomes the new lastName.
 */
class NameTextWatcher implements TextWatcher {

	private final FamiNameActivity famiNameActivity;

	NameTextWatcher(FamiNameActivity famiNameActivity) {
		this.famiNameActivity=famiNameActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!TextUtil.isByteLengthBetween(s.toString(), 20*2, 0)) {

			// Setting the text again triggers this watcher once more with the restored value.
			famiNameActivity.nameEditText.setText(famiNameActivity.lastName);
			famiNameActivity.nameEditText.setSelection(famiNameActivity.lastName.length());

		} else {

			if (!TextUtil.isByteLengthBetween(famiNameActivity.nameEditText.getText().toString(),
					99, 3)) {
				famiNameActivity.saveButton.setEnabled(false);
			} else {
				famiNameActivity.saveButton.setEnabled(true);
			}

			famiNameActivity.lastName = s.toString();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}

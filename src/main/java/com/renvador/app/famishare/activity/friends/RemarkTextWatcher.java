/*
 * Guards the remark field after each edit. Text failing the byte-length check with bounds 40 and 0
 * is replaced by the last accepted alias. Accepted text becomes the new alias and decides whether
 * doneButton is enabled.
 */
package com.renvador.app.famishare.activity.friends;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvador.app.util.TextUtil;

class RemarkTextWatcher implements TextWatcher {
	final FamiUserRemarkActivity activity;

	RemarkTextWatcher(FamiUserRemarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!TextUtil.isByteLengthBetween(s.toString(), 40, 0)) {
			// This setText re-enters afterTextChanged with the alias text.
			activity.remarkInput.setText(activity.alias);
			activity.remarkInput.setSelection(activity.alias.length());
		}
		else {
			// The second check, with bounds 99 and 3, only toggles doneButton; text that fails it
			// is still kept as the alias.
			if (!TextUtil.isByteLengthBetween(activity.remarkInput.getText().toString(), 99, 3)) {
				activity.doneButton.setEnabled(false);
			}
			else {
				activity.doneButton.setEnabled(true);
			}
			activity.alias = s.toString();
		}
	}
}

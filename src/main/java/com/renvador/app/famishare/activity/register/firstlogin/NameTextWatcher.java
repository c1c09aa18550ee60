/*
 * Guards the nickname field after each edit: text failing the first length check is rolled back to
 * the last accepted value, and otherwise a second check with bounds 20 and 3 enables or disables
 * the confirm button.
 */
package com.renvador.app.famishare.activity.register.firstlogin;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvador.app.util.TextUtil;

class NameTextWatcher implements TextWatcher {
	final RegisterFirstLoginInputInfoActivity activity;

	NameTextWatcher(RegisterFirstLoginInputInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!TextUtil.isByteLengthBetween(s.toString(), 20, 0)) {
			// setText fires this watcher again with the restored text; the cursor is then moved to
			// its end.
			this.activity.nameEdit.setText(this.activity.previousName);
			this.activity.nameEdit.setSelection(this.activity.previousName
					.length());
		} else {
			if (!TextUtil.isByteLengthBetween(
					this.activity.nameEdit.getText().toString(), 20, 3))
				this.activity.sureButton.setEnabled(false);
			else {
				this.activity.sureButton.setEnabled(true);
			}
			this.activity.previousName = s.toString();
		}
	}
}

/*
 * Reformats the phone field as the user types into groups of 3, 4 and the remaining characters,
 * and caches the text without spaces in activity.phoneTemp.
 */
package com.renvador.app.famishare.activity.setting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Function: 绑定手机-输入手机号
 */
class BindPhoneTextWatcher implements TextWatcher {

	final BindPhoneInputActivity activity;

	BindPhoneTextWatcher(BindPhoneInputActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		String tmp = s.toString().replace(" ", "");
		// The setText below fires afterTextChanged again. That second pass strips to the same text
		// as phoneTemp and stops, which keeps the watcher from looping.
		if (!tmp.equals(activity.phoneTemp)) {
			activity.phoneTemp = tmp;

			// For example, "12345678901" becomes "123 4567 8901" and "12345" becomes "123 45"; 3
			// or fewer characters stay as typed.
			if (tmp.length() == 11) {
				tmp = tmp.substring(0, 3) + " " + tmp.substring(3, 7) + " "
						+ tmp.substring(7, tmp.length());

			} else if (tmp.length() > 7) {
				tmp = tmp.substring(0, 3) + " " + tmp.substring(3, 7) + " "
						+ tmp.substring(7, tmp.length());

			} else if (tmp.length() > 3) {
				tmp = tmp.substring(0, 3) + " "
						+ tmp.substring(3, tmp.length());
			}

			activity.phoneEdit.setText(tmp);
			activity.phoneEdit.setSelection(tmp.length());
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

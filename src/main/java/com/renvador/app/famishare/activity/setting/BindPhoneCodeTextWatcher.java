/*
 * Keeps the code screen's submit button enabled only while the code field holds exactly 4
 * characters.
 */
package com.renvador.app.famishare.activity.setting;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvador.app.util.TextUtil;

/**
 * Function: 绑定手机-输入验证码
 */
class BindPhoneCodeTextWatcher implements TextWatcher {

	final BindPhoneInputCodeActivity activity;

	BindPhoneCodeTextWatcher(BindPhoneInputCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

		// Empty text disables submit, and otherwise the length decides: "123" and "12345" both
		// disable it, and "1234" enables it. Spaces and letters count toward the length.
		if (TextUtil.isEmpty(s.toString())) {
			activity.submitText.setEnabled(false);
		} else {

			if (s.toString().length() == 4) {
				activity.submitText.setEnabled(true);
			} else {
				activity.submitText.setEnabled(false);
			}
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

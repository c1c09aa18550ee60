package com.renvador.app.famishare.activity.register;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the red password-format tip once the typed password has 6 to 16 characters.
 */
class PasswordTextWatcher implements TextWatcher {
    final RegisterInputMkSureInfoActivity activity;

    PasswordTextWatcher(RegisterInputMkSureInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() >= 6 && s.length() <= 16) {
            activity.tipText2.setText("");
        }
    }
}

/*
 * Checks the name field of RegisterInputInfoActivity after every edit, reverting rejected text and
 * enabling the confirm button only for accepted lengths.
 */
package com.renvador.app.famishare.activity.register;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvador.app.util.TextUtil;

class InfoNameWatcher implements TextWatcher {
    final RegisterInputInfoActivity activity;
    InfoNameWatcher(RegisterInputInfoActivity registerInputInfoActivity) {
        this.activity = registerInputInfoActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String curString = editable.toString();
        // Text that fails the outer byte-length check (20, 0) is replaced by tempValue, the last
        // accepted text, and the cursor moves to its end.
        if (!TextUtil.isByteLengthBetween(curString, 20, 0)) {
            activity.nameEdit.setText(activity.tempValue);
            activity.nameEdit.setSelection(activity.tempValue.length());
        } else {
            String nameStr = activity.nameEdit.getText().toString();
            // The stricter check (20, 3) decides only the button state: text that passes the outer
            // check but not this one is kept, yet cannot be confirmed.
            if (!TextUtil.isByteLengthBetween(nameStr, 20, 3)) {
                activity.sureButton.setEnabled(false);
            } else {
                activity.sureButton.setEnabled(true);
            }
            // tempValue is updated only on this branch, so a revert always restores text that
            // passed the outer check.
            activity.tempValue = curString;
        }
    }
}

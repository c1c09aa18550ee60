/*
 * Text watcher for the signature editor that caps the text at 30 characters and shows the
 * remaining count in numText; afterTextChanged does all the work.
 */
package com.renvador.app.famishare.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

class SignLengthWatcher implements TextWatcher {
    final ChangeUSignActivity activity;

    SignLengthWatcher(ChangeUSignActivity activity) {
        this.activity = activity;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    // limits the signature to 30 characters and shows how many are left
    @Override
    public void afterTextChanged(Editable s) {
        // For example, 25 characters show 5. With 32 characters len is -2, so the text is cut to
        // its first 30, the cursor moves to the end, and 0 is shown.
        int len = 30 - s.toString().length();
        if (len < 0) {
            String temp = s.toString().substring(0, 30);
            activity.signEdit.setText(temp);
            activity.signEdit.setSelection(temp.length());
            len = 0;
        }
        activity.numText.setText(len + "");
    }
}

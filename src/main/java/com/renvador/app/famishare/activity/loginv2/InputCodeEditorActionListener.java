/*
 * Keyboard action handler for the code-entry screen: a Next or Done action calls the activity's
 * click handler with nextButton, as if that button had been tapped.
 */
package com.renvador.app.famishare.activity.loginv2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class InputCodeEditorActionListener
    implements TextView.OnEditorActionListener {
    
    final InputCodeActivity activity;
    
    InputCodeEditorActionListener(final InputCodeActivity finputCodeActivity) {
        activity = finputCodeActivity;
    }
    
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
            activity.onClick(activity.nextButton);
        }
        // Returning false leaves the keyboard's own handling of the action in place.
        return false;
    }
}

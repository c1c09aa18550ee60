/*
 * Consumes the search and IME_NULL editor actions of a text field without any other work.
 */
package com.renvador.app.famishare.activity.fami;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ImeActionListener implements TextView.OnEditorActionListener {
        ImeActionListener(FamiDetailInvitateContactsActivity iActivity) {
            this.activity = iActivity;
        }

        final FamiDetailInvitateContactsActivity activity;

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
            // True marks the action handled so default handling stops; other action ids return
            // false and proceed normally.
            return actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL;
        }
    }

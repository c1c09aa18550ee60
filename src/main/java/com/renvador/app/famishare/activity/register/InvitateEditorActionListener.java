/*
 * Consumes the search and Enter actions from the keyboard on the search box.
 */
package com.renvador.app.famishare.activity.register;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 键盘上的搜索键与回车事件
 * 
 */
class InvitateEditorActionListener implements TextView.OnEditorActionListener {
    final RegisterInvitateMembers members;

    InvitateEditorActionListener(RegisterInvitateMembers members) {
        this.members = members;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true for IME_ACTION_SEARCH or IME_NULL consumes the event; other action ids
        // return false and fall through to the editor's default behaviour.
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_NULL) {
            handled = true;
        }
        return handled;
    }

}

/*
 * Submits the name from the keyboard: editor action codes 5 and 6 call activity.submit, and any
 * other code is ignored.
 */
package com.renvador.app.famishare.activity.user;

import android.view.KeyEvent;
import android.widget.TextView;

class NameEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    final ChangeUNameActivity activity;

    NameEditorActionListener(ChangeUNameActivity changeunameactivity)
    {
        activity = changeunameactivity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        // Both branches return false, so the action is not reported as consumed and the editor's
        // default handling still follows.
        if(i == 5 || i == 6)
        {
            activity.submit();
            return false;
        } else
        {
            return false;
        }
    }
}

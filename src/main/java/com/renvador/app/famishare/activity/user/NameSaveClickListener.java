/*
 * Runs ChangeUNameActivity.submit when the save view is clicked. This is the same call the editor
 * listener makes for action codes 5 and 6.
 */
package com.renvador.app.famishare.activity.user;

import android.view.View;

class NameSaveClickListener implements View.OnClickListener {
    final ChangeUNameActivity activity;

    NameSaveClickListener(ChangeUNameActivity changeunameactivity)
    {
        activity = changeunameactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.submit();
    }
}

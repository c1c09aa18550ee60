/*
 * Passes a click on the save view straight to ChangeUSignActivity.submit, with no checks of its
 * own.
 */
package com.renvador.app.famishare.activity.user;

import android.view.View;

class SignSaveClickListener implements View.OnClickListener {
    final ChangeUSignActivity activity;

    SignSaveClickListener(ChangeUSignActivity changeusignactivity)
    {
        activity = changeusignactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.submit();
    }
}

/*
 * Closes ChangeUSignActivity through onBackPressed when the bound view is clicked, without calling
 * submit.
 */
package com.renvador.app.famishare.activity.user;

import android.view.View;

class SignBackClickListener implements View.OnClickListener {
    final ChangeUSignActivity activity;

    SignBackClickListener(ChangeUSignActivity changeusignactivity)
    {
        activity = changeusignactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.onBackPressed();
    }
}

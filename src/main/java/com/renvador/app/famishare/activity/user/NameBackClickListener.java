/*
 * Closes ChangeUNameActivity through onBackPressed when the bound view is clicked, without calling
 * submit or setting a result.
 */
package com.renvador.app.famishare.activity.user;

import android.view.View;

class NameBackClickListener implements View.OnClickListener {
    final ChangeUNameActivity activity;

    NameBackClickListener(ChangeUNameActivity changeunameactivity)
    {
        activity = changeunameactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.onBackPressed();
    }
}

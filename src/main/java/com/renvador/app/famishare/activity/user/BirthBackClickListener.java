/*
 * Back control on the birthday screen: a tap runs the activity's onBackPressed, the same path as
 * the system back key.
 */
package com.renvador.app.famishare.activity.user;

import android.view.View;

class BirthBackClickListener implements View.OnClickListener{
    final ChangeUBirthActivity activity;

    BirthBackClickListener(ChangeUBirthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

/*
 * Back control on the area screen: a tap runs the activity's onBackPressed, the same path as the
 * system back key.
 */
package com.renvador.app.famishare.activity.user;

import android.view.View;

class AreaBackClickListener implements View.OnClickListener{
    final ChangeUAreaActivity activity;

    AreaBackClickListener(ChangeUAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

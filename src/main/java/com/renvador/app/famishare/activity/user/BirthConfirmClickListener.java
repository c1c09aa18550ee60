/*
 * Click handler for the birthday screen's confirm control; it holds the activity reference and
 * keeps no state of its own.
 */
package com.renvador.app.famishare.activity.user;

import android.view.View;

class BirthConfirmClickListener implements View.OnClickListener {
    final ChangeUBirthActivity activity;

    BirthConfirmClickListener(ChangeUBirthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Confirm hands off entirely to ChangeUBirthActivity.submit.
        activity.submit();
    }
}

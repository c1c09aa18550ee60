/*
 * Click handler that forwards the click to EveryDayMakeActivity's onBackPressed, so it behaves the
 * same as the back key.
 */
package com.renvador.app.famishare.activity.everyday;

import android.view.View;

class MakeBackClickListener implements View.OnClickListener {
    final EveryDayMakeActivity activity;

    MakeBackClickListener(EveryDayMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

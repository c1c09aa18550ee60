/*
 * Click handler that delegates to EveryDayMakeActivity.resetPhoto. What a reset does is decided
 * there, not here.
 */
package com.renvador.app.famishare.activity.everyday;

import android.view.View;

class MakeResetClickListener implements View.OnClickListener {
    final EveryDayMakeActivity activity;

    MakeResetClickListener(EveryDayMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetPhoto();
    }
}

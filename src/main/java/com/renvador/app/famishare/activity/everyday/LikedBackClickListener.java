/*
 * Click handler that forwards the click to EveryDayLikedActivity's onBackPressed, so it behaves
 * the same as the back key.
 */
package com.renvador.app.famishare.activity.everyday;

import android.view.View;

class LikedBackClickListener implements View.OnClickListener {
    final EveryDayLikedActivity activity;

    LikedBackClickListener(EveryDayLikedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

/*
 * Leaves ChangeUSexActivity through onBackPressed on click, without setting a result as the male
 * and female listeners do.
 */
package com.renvador.app.famishare.activity.user;

import android.view.View;

class SexBackClickListener implements View.OnClickListener {

    final ChangeUSexActivity activity;

    SexBackClickListener(ChangeUSexActivity changeusexactivity) {
        activity = changeusexactivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

/*
 * Closes the friend info activity when tapped, without setting a result.
 */
package com.renvador.app.famishare.activity.friends;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final FamiUserInfoActivity activity;
    FinishClickListener(FamiUserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

/*
 * Click handler that closes the agreement screen by calling finish on the activity passed to its
 * constructor.
 */
package com.renvador.app.famishare.activity;

import android.view.View;

class FamiAgreementFinishListener implements View.OnClickListener {
    final FamiAgreementActivity activity;

    FamiAgreementFinishListener(final FamiAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

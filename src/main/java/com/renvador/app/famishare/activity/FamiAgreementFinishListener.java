package com.renvador.app.famishare.activity;

import android.view.View;

/**
 * Closes the agreement screen on click.
 */
class FamiAgreementFinishListener implements View.OnClickListener {
    final FamiAgreementActivity pro;

    FamiAgreementFinishListener(final FamiAgreementActivity activity) {
        pro = activity;
    }

    @Override
    public void onClick(View v) {
        pro.finish();
    }
}

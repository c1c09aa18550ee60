package com.renvador.app.famishare.activity.fami;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final FamilyDetailActivity activity;

    RefreshClickListener(FamilyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any click calls handleDoubleTap; the clicked view is not checked.
        activity.handleDoubleTap();
    }
}

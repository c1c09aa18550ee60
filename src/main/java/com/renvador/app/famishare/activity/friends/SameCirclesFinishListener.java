/*
 * Click handler that finishes the FamiSameCirclesActivity it holds, closing that screen.
 */
package com.renvador.app.famishare.activity.friends;

import android.view.View;
import android.view.View.OnClickListener;

class SameCirclesFinishListener implements OnClickListener{
    final FamiSameCirclesActivity activity;
    SameCirclesFinishListener(FamiSameCirclesActivity activity) {
        this.activity=activity;
    }
    public void onClick(View v) {
        activity.finish();
    }
};

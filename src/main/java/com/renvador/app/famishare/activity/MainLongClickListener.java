/*
 * Long-press handler for the main screen that shows the debug panel, but only while the
 * application-wide debug flag is on.
 */
package com.renvador.app.famishare.activity;

import android.view.View;

import com.renvador.app.activity.FamiApplication;

class MainLongClickListener implements View.OnLongClickListener {
    final MainActivity activity;

    MainLongClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        final boolean debugEnabled = FamiApplication.debugEnabled;
        boolean b = false;
        // Returning false leaves the long press unconsumed, so default handling still runs.
        if (!debugEnabled) return b;
        b = true;
        if (activity.debugPanel != null)
            activity.debugPanel.show();
        return b;
    }
}

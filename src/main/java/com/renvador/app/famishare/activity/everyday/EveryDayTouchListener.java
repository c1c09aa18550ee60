/*
 * Forwards each touch event to the make screen's photoImage and returns true, consuming the whole
 * gesture so no other handler receives it.
 */
package com.renvador.app.famishare.activity.everyday;

import android.view.MotionEvent;
import android.view.View;

class EveryDayTouchListener implements View.OnTouchListener {
    final EveryDayMakeActivity activity;

    EveryDayTouchListener(EveryDayMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.photoImage.onTouchEvent(event);

        return true;
    }
}

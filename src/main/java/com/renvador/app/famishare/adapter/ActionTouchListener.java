/*
 * Reports where a finger lifts off the screen: on ACTION_UP the raw screen Y goes to the adapter
 * listener's onTouchUp.
 */
package com.renvador.app.famishare.adapter;

import android.view.MotionEvent;
import android.view.View;

class ActionTouchListener implements View.OnTouchListener {
    final FamiShareAdapter adapter;

    ActionTouchListener(FamiShareAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();
            adapter.listener.onTouchUp(rawY);
            break;
        }
        // Returning false leaves the event unconsumed, so the view's own click and scroll handling
        // still run.
        return false;
    }
}

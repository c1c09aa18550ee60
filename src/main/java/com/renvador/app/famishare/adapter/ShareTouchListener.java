/*
 * Reports the raw screen y of each finger lift on a share row to the adapter's listener through
 * onTouchUp. Returning false leaves the touch unconsumed, so the row's own click and scroll
 * handling still run.
 */
package com.renvador.app.famishare.adapter;

import android.view.MotionEvent;
import android.view.View;

class ShareTouchListener implements View.OnTouchListener {

    final FamiShareAdapter adapter;

    ShareTouchListener(FamiShareAdapter FamiShareAdapterParam) {
        adapter = FamiShareAdapterParam;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch(motionEvent.getAction()) {
            default:
                break;
            case MotionEvent.ACTION_UP:
                int x = (int) motionEvent.getRawX();
                int y = (int) motionEvent.getRawY();
                adapter.listener.onTouchUp(y);
                break;
        }
        return false;
    }
}

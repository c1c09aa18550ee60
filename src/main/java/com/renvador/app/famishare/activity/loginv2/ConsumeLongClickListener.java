/*
 * Long-click listener that returns true on every long press, so the press counts as handled and
 * nothing else reacts to it.
 */
package com.renvador.app.famishare.activity.loginv2;

import android.view.View;

class ConsumeLongClickListener
    implements View.OnLongClickListener {
    
    final FamiLoginActivity activity;
    
    ConsumeLongClickListener(final FamiLoginActivity floginActivity) {
        activity = floginActivity;
    }
    
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}

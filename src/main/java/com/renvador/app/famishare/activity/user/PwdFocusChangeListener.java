/*
 * Toggles a hint label's visibility from the focus flag of the field it watches: 0 on gaining
 * focus and 8 on losing it.
 */
package com.renvador.app.famishare.activity.user;

import android.view.View;
import android.widget.TextView;

class PwdFocusChangeListener implements View.OnFocusChangeListener {
    final ChangeUPwdActivity activity;
    /**
     * The hint label is fixed at construction, so each field and hint pair needs its own listener
     * instance.
     */
    private final TextView hintView;

    PwdFocusChangeListener(ChangeUPwdActivity changeupwdactivity, TextView textview)
    {
        activity = changeupwdactivity;
        hintView = textview;
    }

    @Override
    public void onFocusChange(View view, boolean flag)
    {
        TextView textview = hintView;
        byte byte0;
        if(flag)
        {
            byte0 = 0;
        } else
        {
            byte0 = 8;
        }
        textview.setVisibility(byte0);
    }
}

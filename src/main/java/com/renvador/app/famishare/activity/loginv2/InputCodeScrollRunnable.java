/*
 * Delayed task posted by InputCodeTouchListener that scrolls the activity's ScrollView with id scv
 * to its bottom once the soft keyboard has been asked to show.
 */
package com.renvador.app.famishare.activity.loginv2;

import android.view.View;
import android.widget.ScrollView;

import com.renvador.app.famishare.R;

class InputCodeScrollRunnable
    implements Runnable {
    
    final InputCodeTouchListener touchListener;
    
    InputCodeScrollRunnable(final InputCodeTouchListener finputCodeTouchListener) {
        touchListener = finputCodeTouchListener;
    }
    
    @Override
    public void run() {
        ((ScrollView) touchListener.activity.findViewById(R.id.scv)).fullScroll(View.FOCUS_DOWN);
    }
}

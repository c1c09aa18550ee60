/*
 * Touch handler for an input field on the code-entry screen: each touch forces the soft keyboard
 * to show and, when that request is accepted, posts InputCodeScrollRunnable to run 300 ms later.
 */
package com.renvador.app.famishare.activity.loginv2;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class InputCodeTouchListener
    implements View.OnTouchListener {
    
    final InputCodeActivity activity;
    
    InputCodeTouchListener(final InputCodeActivity finputCodeActivity) {
        activity = finputCodeActivity;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        
        InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMgr.showSoftInput(v, InputMethodManager.SHOW_FORCED)) {
            // A new Handler is created on each accepted touch; it binds to the looper of the
            // thread calling onTouch, which is the UI thread.
            Handler handler = new Handler();
            handler.postDelayed(new InputCodeScrollRunnable(this), 300);
        }
        
        // Returning false lets the view handle the touch normally, so focus and cursor placement
        // still happen.
        return false;
    }
}

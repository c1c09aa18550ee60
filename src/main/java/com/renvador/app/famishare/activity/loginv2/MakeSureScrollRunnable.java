/*
 * Delayed task posted by MakeSureTouchListener that scrolls the info screen's ScrollView with id
 * scv to its bottom once the soft keyboard has been asked to show.
 */
package com.renvador.app.famishare.activity.loginv2;

import android.view.View;
import android.widget.ScrollView;

import com.renvador.app.famishare.R;

class MakeSureScrollRunnable
    implements Runnable {
    
    final MakeSureTouchListener touchListener;
    
    MakeSureScrollRunnable(final MakeSureTouchListener fmakeSureTouchListener) {
        this.touchListener = fmakeSureTouchListener;
    }
    
    @Override
    public void run() {
        ((ScrollView) touchListener.activity.findViewById(R.id.scv)).fullScroll(View.FOCUS_DOWN);
    }
}

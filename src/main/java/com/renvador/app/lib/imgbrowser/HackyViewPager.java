/*
 * ViewPager whose touch interception catches IllegalArgumentException and
 * ArrayIndexOutOfBoundsException from the base class and logs them.
 */
package com.renvador.app.lib.imgbrowser;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.renvador.app.util.LogUtil;

public class HackyViewPager extends ViewPager {
    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean ret = false;

        try {
            ret = super.onInterceptTouchEvent(motionEvent);
        } catch (IllegalArgumentException e) {
        	LogUtil.logInfo("HackyViewPager", "aaaaaaaaaaaahacky viewpager error1");
        } catch (ArrayIndexOutOfBoundsException e) {
        	LogUtil.logInfo("HackyViewPager", "aaaaaaaaaaaaaaaaahacky viewpager error2");
        }

        // When either exception is caught, ret stays false, so the event is not intercepted and
        // passes on to the child view instead of ending the activity with a crash.
        return ret;
    }
}

/*
 * Makes span clicks work in a TextView that never takes focus. SpanTouchListener handles touches
 * that land on a clickable span, and other touches reach onTouchEvent. onTouchEvent runs any
 * movement method itself, then turns focus back off, because setting a movement method makes the
 * view focusable again.
 */
package com.renvador.app.view;

import android.content.Context;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextViewFixTouchConsume extends TextView {
    boolean consumeTouch = true;

    public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchListener();

    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchListener();
    }

    public TextViewFixTouchConsume(Context context) {
        super(context);
        initTouchListener();
    }

    private void initTouchListener() {

        setOnTouchListener(new SpanTouchListener(this));
    }

    @Override
    public boolean hasFocusable() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (getMovementMethod() == null) {

            return super.onTouchEvent(event);
        }

        MovementMethod m = getMovementMethod();
        // Clearing the method stops super.onTouchEvent from running it a second time. The text
        // must be Spannable for the cast below.
        setMovementMethod(null);
        boolean res = m.onTouchEvent(this, (Spannable) getText(), event);

        // A handled down is also fed to the method as an up, so a link fires on press. The action
        // is then reset before the view sees the event.
        if (res && event.getAction() == MotionEvent.ACTION_DOWN) {
            event.setAction(MotionEvent.ACTION_UP);
            res = m.onTouchEvent(this, (Spannable) getText(), event);
            event.setAction(MotionEvent.ACTION_DOWN);
        }

        boolean res2 = super.onTouchEvent(event);
        setMovementMethod(m);
        setFocusable(false);

        return res || res2;
    }
}

/*
 * Draws the letters array as equal rows down the view's height and maps each touch's Y back to a
 * row. The chosen index is shared by touch handling and drawing: the chosen row gets the highlight
 * color, and every touch event invalidates the view so the highlight follows the finger.
 * setLetters swaps the array but does not redraw by itself.
 */
package com.renvador.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvador.app.famishare.R;

/**
 * Letter index beside a contact list, one row per letter. Touching or dragging over it reports the
 * letter under the finger to the listener each time it changes. Null slots draw nothing.
 */
public class SideBar extends View {

    private String[] letters = { "↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
    private StringSelectListener listener;
    private int chosen = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String[] getLetters() {
        return letters;
    }

    public void setLetters(String[] letters) {
        this.letters = letters;
    }

    public void setOnTouchingLetterChangedListener(StringSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        // Example: a height of 560 px with the 28 default letters gives rows of 20 px.
        float rowHeight = (float) getHeight() / letters.length;
        // An 11 sp size scaled by scaledDensity follows the user's font-size setting.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < letters.length; i++) {
            if (letters[i] == null) {
                continue;
            }
            paint.setColor(getResources().getColor(i == chosen ? R.color.head_bg : R.color.main_txt_color2));
            // Ascent is negative, so this centers the glyph box in its row; e.g. rowHeight 20,
            // ascent -10, descent 3 gives a baseline (20 + 10 - 3) / 2 = 13.5 px below the row's
            // top.
            canvas.drawText(letters[i], getWidth() / 2f, rowHeight * i + (rowHeight - paint.ascent() - paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Lifting or cancelling clears the highlight without telling the listener.
            chosen = -1;
        } else if (getHeight() > 0) {
            // Example: y 45 on a height of 560 with 28 letters gives 45 / 560 * 28 = 2.25, so
            // index 2, "B"; a small negative y truncates toward zero and also lands on row 0.
            int index = (int) (event.getY() / getHeight() * letters.length);
            // Comparing with chosen makes the listener fire once per new letter; an out-of-range
            // or null slot keeps the previous choice.
            if (index != chosen && index >= 0 && index < letters.length && letters[index] != null) {
                chosen = index;
                if (listener != null) {
                    listener.onSelected(letters[index]);
                }
            }
        }
        invalidate();
        // Returning true keeps the move and up events of this gesture coming to this view.
        return true;
    }
}

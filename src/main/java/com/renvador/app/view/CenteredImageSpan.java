/*
 * Draws an image span vertically centered in its line and reports font metrics that make the line
 * exactly as tall as the image, so the text and the icon share one center. getSize sets the line
 * box while measuring, and draw then places the drawable inside the box it is given.
 */
package com.renvador.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
            Paint paint) {

        Drawable b = getDrawable();
        canvas.save();
        // The offset centers the drawable in the line box. With top 0, bottom 60 and a drawable
        // bottom of 40, it lands 10 down.
        canvas.translate(x, ((bottom - top - b.getBounds().bottom) / 2) + top);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.bottom - pfm.top;
            int drHeight = rect.bottom - rect.top;
            
            // Half the font height is split around the drawable's center, so ascent plus descent
            // equals the drawable height. A drawable 40 high with a font 20 high gives top 15 and
            // bottom 25, which means ascent -25 and descent 15.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // When fm is null, only the width is reported and the metrics are left alone.
        return rect.right;
    }
}

/*
 * Lets a text view's clickable spans react to taps without a movement method by mapping the touch
 * point to a text offset.
 */
package com.renvador.app.view;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class SpanTouchListener implements View.OnTouchListener {

	final TextViewFixTouchConsume consume;

	SpanTouchListener(TextViewFixTouchConsume consume) {
		this.consume = consume;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		CharSequence text = ((TextView) v).getText();
		Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
		TextView widget = (TextView) v;
		int action = event.getAction();

		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			// The touch point is shifted by padding and scroll so that it matches the text
			// layout's own coordinates.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			// A span at the offset claims the gesture on down, so the up also comes here, and the
			// span fires only on up. With no span, false leaves the touch to the view's own
			// handling.
			ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);
			if (link.length != 0) {
				if (action == MotionEvent.ACTION_UP) {
					link[0].onClick(widget);
				}
				return true;
			}
		}
		return false;
	}
}

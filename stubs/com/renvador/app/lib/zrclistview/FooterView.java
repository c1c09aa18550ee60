// Replacement for the pull-to-refresh list library's load-more footer (lib.zrclistview, not served
// by any registry). ZrcListView draws it below the last row while load-more is on: a ring of dots
// that turns while a page is loading.
package com.renvador.app.lib.zrclistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class FooterView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private int circleColor = 0xff808080;

	public FooterView(Context context) {
		density = context.getResources().getDisplayMetrics().density;
	}

	public void setCircleColor(int color) {
		circleColor = color;
	}

	int getHeight() {
		return (int) (50 * density);
	}

	void draw(Canvas canvas, int width, int top, boolean loading) {
		HeaderView.drawDots(canvas, paint, circleColor, width / 2f, top + getHeight() / 2f, density, 8, loading);
	}
}

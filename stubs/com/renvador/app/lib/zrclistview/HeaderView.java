// Replacement for the pull-to-refresh list library's refresh header (lib.zrclistview, not served by
// any registry). ZrcListView draws it in the gap a pull opens above the rows: a ring of dots that
// fills while pulling and turns while refreshing, then the refresh message if one is given.
package com.renvador.app.lib.zrclistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

public class HeaderView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private int textColor = 0xff808080;
	private int circleColor = 0xff808080;

	public HeaderView(Context context) {
		density = context.getResources().getDisplayMetrics().density;
		paint.setTextSize(14 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public void setCircleColor(int color) {
		circleColor = color;
	}

	/** Pull distance that starts a refresh, and the height held while refreshing. */
	int getHeight() {
		return (int) (60 * density);
	}

	/** Draws into the band 0..height above the rows; progress 0..1 while pulling, -1 while refreshing. */
	void draw(Canvas canvas, int width, int height, float progress, String message) {
		float cy = height - getHeight() / 2f;
		if (message != null) {
			if (message.length() > 0) {
				paint.setColor(textColor);
				canvas.drawText(message, width / 2f, cy + paint.getTextSize() / 3, paint);
			}
			return;
		}
		drawDots(canvas, paint, circleColor, width / 2f, cy, density,
				progress < 0 ? 8 : (int) Math.min(8, progress * 8), progress < 0);
	}

	/** A ring of up to 8 dots; when spinning, the brightest dot moves one step every 100 ms. */
	static void drawDots(Canvas canvas, Paint paint, int color, float cx, float cy, float density,
			int count, boolean spin) {
		int step = spin ? (int) (SystemClock.uptimeMillis() / 100 % 8) : 0;
		float ring = 10 * density;
		for (int i = 0; i < count; i++) {
			double angle = Math.toRadians((i + step) * 45 - 90);
			paint.setColor(color);
			paint.setAlpha(spin ? 255 * (i + 1) / 8 : 255);
			canvas.drawCircle(cx + (float) (ring * Math.cos(angle)), cy + (float) (ring * Math.sin(angle)),
					2.5f * density, paint);
		}
		paint.setAlpha(255);
	}
}

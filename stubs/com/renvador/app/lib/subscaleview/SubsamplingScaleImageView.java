// Replacement for the zoomable image view library's SubsamplingScaleImageView (lib.subscaleview, not
// served by any registry): shows one image fitted inside the view, zoomed by pinch and moved by
// drag; scale and center can be set or animated. Scales are view pixels per image pixel, centers
// are image pixels. Large files are decoded subsampled to at most 2048 pixels a side.
package com.renvador.app.lib.subscaleview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class SubsamplingScaleImageView extends View {
	private static final int MAX_SIDE = 2048;

	private Bitmap bitmap;
	private int sWidth, sHeight; // image size in image pixels
	private float scale;
	private float vTranslateX, vTranslateY; // view position of the image's top left corner
	private float pendingScale = -1;
	private PointF pendingCenter;
	private ValueAnimator animator;
	private boolean animatorInterruptible = true;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Matrix matrix = new Matrix();
	private final GestureDetector gestures;
	private final ScaleGestureDetector pinch;

	public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				vTranslateX -= dx;
				vTranslateY -= dy;
				fitToBounds();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}

			@Override
			public void onLongPress(MotionEvent e) {
				performLongClick();
			}
		});
		pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				if (!isReady()) {
					return false;
				}
				float newScale = Math.max(getMinScale(), Math.min(getMaxScale(), scale * detector.getScaleFactor()));
				// the image point under the fingers stays under them
				vTranslateX = detector.getFocusX() - (detector.getFocusX() - vTranslateX) * newScale / scale;
				vTranslateY = detector.getFocusY() - (detector.getFocusY() - vTranslateY) * newScale / scale;
				scale = newScale;
				fitToBounds();
				return true;
			}
		});
	}

	public void setImage(ImageSourceFactory source) {
		bitmap = source.bitmap;
		if (bitmap != null) {
			sWidth = bitmap.getWidth();
			sHeight = bitmap.getHeight();
		} else if (source.uri != null) {
			bitmap = decode(source.uri); // sets sWidth, sHeight
		}
		if (pendingScale < 0) {
			pendingScale = 0; // fitted, centered
		}
		applyPending();
		invalidate();
	}

	private Bitmap decode(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = getContext().getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			sWidth = options.outWidth;
			sHeight = options.outHeight;
			int sample = 1;
			while (Math.max(sWidth, sHeight) / sample > MAX_SIDE) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			in = getContext().getContentResolver().openInputStream(uri);
			Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return decoded;
		} catch (IOException e) {
			Log.w("SubsamplingScaleImage", "cannot read " + uri, e);
			sWidth = sHeight = 0;
			return null;
		}
	}

	private boolean isReady() {
		return bitmap != null && getWidth() > 0 && getHeight() > 0;
	}

	public float getMinScale() {
		if (sWidth == 0 || getWidth() == 0) {
			return 0;
		}
		return Math.min((float) getWidth() / sWidth, (float) getHeight() / sHeight);
	}

	public float getMaxScale() {
		return Math.max(2f, getMinScale());
	}

	public float getScale() {
		return scale;
	}

	/** The image point at the middle of the view, or null before the image is shown. */
	public PointF getCenter() {
		if (!isReady()) {
			return null;
		}
		return new PointF((getWidth() / 2f - vTranslateX) / scale, (getHeight() / 2f - vTranslateY) / scale);
	}

	/** Shows the image at this scale with this image point in the middle (kept inside the view). */
	public void setScaleAndCenter(float scale, PointF center) {
		if (animator != null) {
			animator.cancel();
		}
		pendingScale = scale;
		pendingCenter = center;
		applyPending();
		invalidate();
	}

	public ScaleAnimation animateScaleAndCenter(float scale, PointF center) {
		return new ScaleAnimation(scale, center);
	}

	private void applyPending() {
		if (pendingScale < 0 || !isReady()) {
			return;
		}
		PointF center = pendingCenter != null ? pendingCenter : new PointF(sWidth / 2f, sHeight / 2f);
		moveTo(pendingScale, center.x, center.y);
		pendingScale = -1;
		pendingCenter = null;
	}

	private void moveTo(float newScale, float centerX, float centerY) {
		scale = Math.max(getMinScale(), Math.min(getMaxScale(), newScale));
		vTranslateX = getWidth() / 2f - centerX * scale;
		vTranslateY = getHeight() / 2f - centerY * scale;
		fitToBounds();
	}

	/** Centers the image along a side it doesn't fill, and keeps the view covered along one it does. */
	private void fitToBounds() {
		float w = sWidth * scale, h = sHeight * scale;
		vTranslateX = w <= getWidth() ? (getWidth() - w) / 2 : Math.max(getWidth() - w, Math.min(0, vTranslateX));
		vTranslateY = h <= getHeight() ? (getHeight() - h) / 2 : Math.max(getHeight() - h, Math.min(0, vTranslateY));
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (pendingScale < 0 && isReady() && oldw > 0) {
			PointF center = new PointF((oldw / 2f - vTranslateX) / scale, (oldh / 2f - vTranslateY) / scale);
			moveTo(scale, center.x, center.y);
		}
		applyPending();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (animator != null && animator.isRunning()) {
			if (!animatorInterruptible) {
				return true;
			}
			animator.cancel();
		}
		boolean handled = pinch.onTouchEvent(event);
		if (!pinch.isInProgress()) {
			handled |= gestures.onTouchEvent(event);
		}
		return handled || super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!isReady() || scale == 0) {
			return;
		}
		// the bitmap may be a subsampled copy of the image
		matrix.setScale(scale * sWidth / bitmap.getWidth(), scale * sHeight / bitmap.getHeight());
		matrix.postTranslate(vTranslateX, vTranslateY);
		canvas.drawBitmap(bitmap, matrix, paint);
	}

	/** A change of scale and center played over time; built by animateScaleAndCenter. */
	public final class ScaleAnimation {
		private final float targetScale;
		private final PointF targetCenter;
		private boolean interruptible = true;
		private long duration = 500;

		ScaleAnimation(float targetScale, PointF targetCenter) {
			this.targetScale = targetScale;
			this.targetCenter = targetCenter;
		}

		/** Whether a touch stops the animation; if not, touches are ignored while it plays. */
		public ScaleAnimation withInterruptible(boolean interruptible) {
			this.interruptible = interruptible;
			return this;
		}

		public ScaleAnimation withDuration(long duration) {
			this.duration = duration;
			return this;
		}

		public void start() {
			final PointF from = getCenter();
			if (from == null) {
				setScaleAndCenter(targetScale, targetCenter);
				return;
			}
			if (animator != null) {
				animator.cancel();
			}
			final float fromScale = scale;
			final float toScale = Math.max(getMinScale(), Math.min(getMaxScale(), targetScale));
			final PointF to = targetCenter != null ? targetCenter : from;
			animatorInterruptible = interruptible;
			animator = ValueAnimator.ofFloat(0f, 1f);
			animator.setDuration(duration);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float f = animation.getAnimatedFraction();
					moveTo(fromScale + (toScale - fromScale) * f, from.x + (to.x - from.x) * f,
							from.y + (to.y - from.y) * f);
				}
			});
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					animatorInterruptible = true;
				}
			});
			animator.start();
		}
	}
}

// Replacement for the Leonids particle library's ParticleSystem (not served by any registry): emits
// copies of a bitmap from a point over the activity's content, each moving at a random speed and
// angle, turning, and fading out before its time to live ends.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Random;

public class ParticleSystem {
	private final ViewGroup parent;
	private final int maxParticles;
	private final Bitmap bitmap;
	private final long timeToLive;
	private final Random random = new Random();
	private final ArrayList<Particle> particles = new ArrayList<Particle>();
	private float minSpeed, maxSpeed; // px per ms
	private int minAngle, maxAngle; // degrees, 0 is right, 90 is down
	private float rotationSpeed; // degrees per second
	private long fadeOut; // ms before the end of life over which a particle fades

	public ParticleSystem(Activity activity, int maxParticles, Bitmap bitmap, long timeToLive) {
		this.parent = (ViewGroup) activity.findViewById(android.R.id.content);
		this.maxParticles = maxParticles;
		this.bitmap = bitmap;
		this.timeToLive = timeToLive;
	}

	public ParticleSystem setSpeedModuleAndAngleRange(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
		this.minSpeed = minSpeed;
		this.maxSpeed = maxSpeed;
		this.minAngle = minAngle;
		this.maxAngle = maxAngle;
		return this;
	}

	public ParticleSystem setRotationSpeed(float rotationSpeed) {
		this.rotationSpeed = rotationSpeed;
		return this;
	}

	public ParticleSystem setFadeOut(long fadeOut) {
		this.fadeOut = fadeOut;
		return this;
	}

	/** Emits particlesPerSecond from (x, y) of the content view for emittingTime ms, at most maxParticles. */
	public void emit(final int x, final int y, final int particlesPerSecond, final int emittingTime) {
		final Field field = new Field(parent.getContext());
		parent.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		ValueAnimator animator = ValueAnimator.ofInt(0, (int) (emittingTime + timeToLive));
		animator.setDuration(emittingTime + timeToLive);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				long now = (Integer) animation.getAnimatedValue();
				long due = Math.min(maxParticles, particlesPerSecond * Math.min(now, emittingTime) / 1000 + 1);
				while (particles.size() < due) {
					particles.add(new Particle(x, y, particles.size() * 1000L / Math.max(1, particlesPerSecond)));
				}
				field.now = now;
				field.invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				parent.removeView(field);
			}
		});
		animator.start();
	}

	private class Particle {
		final float x0, y0, vx, vy, rotation0;
		final long born;

		Particle(int x, int y, long born) {
			float speed = minSpeed + random.nextFloat() * (maxSpeed - minSpeed);
			double angle = Math.toRadians(minAngle + random.nextInt(maxAngle - minAngle + 1));
			this.x0 = x;
			this.y0 = y;
			this.vx = (float) (speed * Math.cos(angle));
			this.vy = (float) (speed * Math.sin(angle));
			this.rotation0 = random.nextInt(360);
			this.born = born;
		}
	}

	/** Draws every living particle at its place for the current time. */
	private class Field extends View {
		long now;
		private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		private final Matrix matrix = new Matrix();

		Field(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			for (Particle p : particles) {
				long age = now - p.born;
				if (age < 0 || age >= timeToLive) {
					continue;
				}
				long left = timeToLive - age;
				paint.setAlpha(left < fadeOut ? (int) (255 * left / fadeOut) : 255);
				matrix.setRotate(p.rotation0 + rotationSpeed * age / 1000f, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
				matrix.postTranslate(p.x0 + p.vx * age - bitmap.getWidth() / 2f, p.y0 + p.vy * age - bitmap.getHeight() / 2f);
				canvas.drawBitmap(bitmap, matrix, paint);
			}
		}
	}
}

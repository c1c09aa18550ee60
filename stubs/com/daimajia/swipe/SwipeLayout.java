// Replacement for the SwipeLayout library (com.daimajia.swipe, not served by any registry): a row
// whose last child (the surface) is dragged toward the left to uncover its first child (the bottom
// view, lying at the right edge beneath it). Released past half the bottom view's width it stays
// open, otherwise it closes.
package com.daimajia.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

	/** How the bottom view shows: LayDown keeps it still beneath the moving surface. */
	public enum ShowMode {
		/**
		 * Only LayDown in this stub; the library's ShowMode also has PullOut.
		 */
		LayDown
	}

	/** The edge the bottom view is uncovered at. */
	public enum DragEdge {
		/**
		 * Only Right in this stub; the library's DragEdge also has Left, Top and Bottom.
		 */
		Right
	}

	private boolean swipeEnabled = true;
	private final int touchSlop;
	private float downX, downY, downOpen;
	private boolean dragging;
	private float open; // how far the surface is moved off the bottom view, 0 when closed
	private ValueAnimator animator;

	/**
	 * Only the two-argument constructor in this stub; the library also has one- and three-argument
	 * ones.
	 */
	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setShowMode(ShowMode mode) {
		// LayDown is how this layout always shows its bottom view
	}

	public void setDragEdge(DragEdge edge) {
		// the right edge is the one this layout opens at
	}

	public void setSwipeEnabled(boolean enabled) {
		swipeEnabled = enabled;
	}

	public void close(boolean smooth) {
		if (smooth) {
			slideTo(0);
		} else {
			stopSliding();
			setOpen(0);
		}
	}

	private void stopSliding() {
		if (animator != null) {
			animator.cancel();
		}
	}

	private View bottomView() {
		return getChildCount() > 1 ? getChildAt(0) : null;
	}

	private View surfaceView() {
		return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
	}

	private void setOpen(float value) {
		open = value;
		if (surfaceView() != null) {
			surfaceView().setTranslationX(-open);
		}
		if (bottomView() != null) {
			bottomView().setVisibility(open > 0 ? VISIBLE : INVISIBLE);
		}
	}

	private void slideTo(float target) {
		stopSliding();
		animator = ValueAnimator.ofFloat(open, target);
		animator.setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOpen((Float) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		View bottomView = bottomView();
		if (bottomView != null) {
			// the bottom view lies at the right edge, whatever its gravity
			int width = bottomView.getMeasuredWidth();
			int end = right - left - getPaddingRight();
			bottomView.layout(end - width, bottomView.getTop(), end, bottomView.getBottom());
		}
		setOpen(open);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!swipeEnabled || bottomView() == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downOpen = open;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				dragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swipeEnabled || bottomView() == null) {
			return super.onTouchEvent(ev);
		}
		int width = bottomView().getWidth();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			stopSliding();
			downX = ev.getX();
			downY = ev.getY();
			downOpen = open;
			return true;
		case MotionEvent.ACTION_MOVE:
			stopSliding();
			setOpen(Math.max(0, Math.min(width, downOpen + downX - ev.getX())));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			slideTo(open > width / 2f ? width : 0);
			return true;
		}
		return true;
	}
}

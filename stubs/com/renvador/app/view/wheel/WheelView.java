// Replacement for the wheel picker library's WheelView (view.wheel, not served by any registry): a
// vertical wheel showing five of its adapter's items with the current one in the middle between
// two lines, shaded toward top and bottom. Dragged or flung, it turns item by item and comes to
// rest on the item nearest the middle; each change of the current item, by turning or by
// setCurrentItem, is told to the change listeners.
package com.renvador.app.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;

public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;

	private WheelItemsAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private final ArrayList<WheelChangeListener> listeners = new ArrayList<WheelChangeListener>();
	private final View[] itemViews = new View[VISIBLE_ITEMS + 2];
	private int itemHeight;
	private float offset; // how far the items are moved down from their rest place
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;
	private final Paint linePaint = new Paint();
	private final Scroller scroller;
	private boolean moving; // the scroller is flinging or settling the wheel
	private boolean settling;
	private int lastScrollY;
	private float lastY;
	private VelocityTracker velocity;
	private final int minFling;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			itemHeight = 0;
			requestLayout();
			invalidate();
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		minFling = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
		linePaint.setColor(0xffcccccc);
		linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
		setTopAndBottomShadow(new int[] { 0xffffffff, 0x00ffffff, 0x00ffffff });
	}

	public void setViewAdapter(WheelItemsAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.removeObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.addObserver(observer);
		}
		observer.onChanged();
	}

	public WheelItemsAdapter getViewAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Turns to the item at once; an index outside the items is ignored unless the wheel is cyclic. */
	public void setCurrentItem(int index) {
		int count = itemCount();
		if (count == 0 || (!cyclic && (index < 0 || index >= count))) {
			return;
		}
		scroller.forceFinished(true);
		moving = false;
		offset = 0;
		changeCurrent((index % count + count) % count);
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	/** Colors of the shade from the top edge toward the middle; the bottom shade mirrors it. */
	public void setTopAndBottomShadow(int[] colors) {
		topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
		invalidate();
	}

	public void addChangeListener(WheelChangeListener listener) {
		listeners.add(listener);
	}

	private int itemCount() {
		return adapter == null ? 0 : adapter.getItemCount();
	}

	private void changeCurrent(int index) {
		int old = currentItem;
		currentItem = index;
		if (old != index) {
			for (WheelChangeListener listener : new ArrayList<WheelChangeListener>(listeners)) {
				listener.onChanged(this, old, index);
			}
		}
	}

	private boolean canTurn(int step) {
		int count = itemCount();
		if (cyclic) {
			return count > 0;
		}
		return step < 0 ? currentItem > 0 : currentItem < count - 1;
	}

	/** The view for a place of the wheel, bound to the item there (blank beyond the ends). */
	private View bindPlace(int place, int index, int width, int height) {
		int count = itemCount();
		if (cyclic && count > 0) {
			index = (index % count + count) % count;
		}
		View view = index >= 0 && index < count
				? adapter.getItemView(index, itemViews[place], null)
				: adapter.getEmptyItemView(itemViews[place], null);
		itemViews[place] = view;
		if (view.getLayoutParams() == null) {
			// TextView.setText on a rebind reads its layout params
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		view.measure(MeasureSpec.makeMeasureSpec(width, width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
				height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : MeasureSpec.UNSPECIFIED);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		return view;
	}

	private int itemHeight() {
		if (itemHeight == 0) {
			itemHeight = adapter == null ? 0 : bindPlace(0, 0, 0, 0).getMeasuredHeight();
			if (itemHeight == 0) {
				itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
			}
		}
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = itemHeight() * VISIBLE_ITEMS;
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = itemHeight();
		float middleTop = (getHeight() - h) / 2f;
		if (adapter != null) {
			int half = VISIBLE_ITEMS / 2 + 1;
			for (int k = -half; k <= half; k++) {
				View view = bindPlace(k + half, currentItem + k, getWidth(), h);
				canvas.save();
				canvas.translate(0, middleTop + k * h + offset);
				view.draw(canvas);
				canvas.restore();
			}
		}
		topShadow.setBounds(0, 0, getWidth(), (int) middleTop);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, (int) (middleTop + h), getWidth(), getHeight());
		bottomShadow.draw(canvas);
		canvas.drawLine(0, middleTop, getWidth(), middleTop, linePaint);
		canvas.drawLine(0, middleTop + h, getWidth(), middleTop + h, linePaint);
	}

	/** Moves the items down by dy, turning the current item as they pass half an item; false at an end. */
	private boolean turnBy(float dy) {
		int h = itemHeight();
		offset += dy;
		boolean free = true;
		while (offset > h / 2f) {
			if (!canTurn(-1)) {
				offset = h / 2f;
				free = false;
				break;
			}
			offset -= h;
			changeCurrent(cyclic ? (currentItem - 1 + itemCount()) % itemCount() : currentItem - 1);
		}
		while (offset < -h / 2f) {
			if (!canTurn(1)) {
				offset = -h / 2f;
				free = false;
				break;
			}
			offset += h;
			changeCurrent(cyclic ? (currentItem + 1) % itemCount() : currentItem + 1);
		}
		invalidate();
		return free;
	}

	private void settle() {
		settling = true;
		moving = true;
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, Math.round(-offset), 200);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || !isEnabled()) {
			return false;
		}
		if (velocity == null) {
			velocity = VelocityTracker.obtain();
		}
		velocity.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			moving = false;
			lastY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			turnBy(event.getY() - lastY);
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocity.computeCurrentVelocity(1000);
			float vy = velocity.getYVelocity();
			velocity.recycle();
			velocity = null;
			if (Math.abs(vy) > minFling) {
				settling = false;
				moving = true;
				lastScrollY = 0;
				scroller.fling(0, 0, 0, (int) vy, 0, 0, -1000000, 1000000);
				invalidate();
			} else {
				settle();
			}
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (!moving) {
			return;
		}
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			if (!turnBy(y - lastScrollY)) {
				scroller.forceFinished(true);
			}
			lastScrollY = y;
			postInvalidateOnAnimation();
		} else if (settling) {
			moving = false;
			offset = 0;
			invalidate();
		} else {
			settle();
		}
	}
}

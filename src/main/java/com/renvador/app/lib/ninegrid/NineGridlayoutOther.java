/*
 * Lays out one to four image cells inside a square of cellSize pixels, positioning each child
 * directly when data is set rather than in onLayout. setImagesData matches the child count to the
 * list, then layoutChildren sets each child's URL, bounds and click forwarding. Counts above four
 * get zero-size cells at the origin. Cell clicks go to the listener given to setOnClickListener.
 */
package com.renvador.app.lib.ninegrid;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvador.app.util.DisplayUtil;

import java.util.List;

public class NineGridlayoutOther extends ViewGroup {

	/**
	 * Pixel gap between cells. A new value only takes effect on the next setImagesData, since that
	 * is the only place layout runs.
	 */
	private int gap = 4;
	private List images;
	private int cellSize;
	View.OnClickListener clickListener;

	public NineGridlayoutOther(Context context) {
		super(context);
	}

	public NineGridlayoutOther(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 75dp in pixels. The single-argument constructor leaves cellSize at 0, which makes every
		// cell zero-size.
		cellSize = DisplayUtil.dpToPx(context, 75.0);
	}

	private CustomImageView createChildView(int pos) {
		CustomImageView image = new CustomImageView(getContext());
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setTag(pos);
		image.setBackgroundColor(Color.parseColor("#F3F3F5"));
		return image;
	}

	private void layoutChildren() {
		int count = images.size();
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		// The grid forces itself to a cellSize square regardless of count. This needs layout
		// params already set, for example by inflation or by being added to a parent, otherwise
		// this line throws.
		layoutParams.height = cellSize;
		layoutParams.width = cellSize;
		setLayoutParams(layoutParams);
		for (int i = 0; i < count; i++) {
			int mWidth = getItemWidth(count, i);
			int mHeight = getItemHeight(count, i);

			// Child i must exist, which setImagesData guarantees by matching the child count to
			// images.size() first.
			CustomImageView imageView = (CustomImageView) getChildAt(i);
			// The index tag is replaced by the URL when setImageUrl runs next, so after layout
			// each child's tag holds its URL, unless the URL is empty.
			imageView.setTag(i);
			imageView.setImageUrl(((GridImageItem) images.get(i)).getUrl());

			int[] location = computeOffsets(i, count, mWidth);
			int left = location[0];
			int top = location[1];
			int right = left + mWidth;
			int bottom = top + mHeight;
			imageView.layout(left, top, right, bottom);

			imageView.setOnClickListener(new ItemClickListener(this));
		}
	}

	/**
	 * Example with cellSize 200 and gap 4: the item width is 98, so the second column starts at x
	 * = 102 and the second row at y = 102. With three images, index 0 fills the left column and
	 * indices 1 and 2 stack on the right. A count of one, or above four, leaves every cell at (0,
	 * 0).
	 */
	private int[] computeOffsets(int index, int count, int mWidth) {
		int[] position = new int[2];
		if (count == 2) {
			switch (index) {
			case 0:
				position[0] = 0;
				position[1] = 0;
				break;
			case 1:
				position[0] = (mWidth + gap);
				position[1] = 0;
				break;
			}
		} else if (count == 3) {
			switch (index) {
			case 0:
				position[0] = 0;
				position[1] = 0;
				break;
			case 1:
				position[0] = (mWidth + gap);
				position[1] = 0;
				break;
			case 2:
				position[0] = (mWidth + gap);
				position[1] = (mWidth + gap);
				break;
			}
		} else if (count == 4) {
			switch (index) {
			case 0:
				position[0] = 0;
				position[1] = 0;
				break;
			case 1:
				position[0] = (mWidth + gap);
				position[1] = 0;
				break;
			case 2:
				position[0] = 0;
				position[1] = (mWidth + gap);
				break;
			case 3:
				position[0] = (mWidth + gap);
				position[1] = (mWidth + gap);
				break;
			}
		}
		return position;
	}

	public int getItemWidth(int count, int index) {
		int mWidth = 0;
		if (count == 1) {
			mWidth = cellSize;
		} else if (count == 2) {
			mWidth = (cellSize - gap) / 2;
		} else if (count == 3) {
			mWidth = (cellSize - gap) / 2;
		} else if (count == 4) {
			mWidth = (cellSize - gap) / 2;
		}

		return mWidth;
	}

	public int getItemHeight(int count, int index) {
		int mHeight = 0;
		if (count == 1) {
			mHeight = cellSize;
		} else if (count == 2) {
			mHeight = cellSize;
		} else if (count == 3) {
			// With three images the first spans the full height on the left, and the other two are
			// half height.
			mHeight = index == 0 ? cellSize : (cellSize - gap) / 2;
		} else if (count == 4) {
			mHeight = (cellSize - gap) / 2;
		}
		return mHeight;
	}

	public int getGap() {
		return gap;
	}

	/**
	 * Left empty because layoutChildren calls layout on each child itself. A later layout pass
	 * does not reposition children.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setGap(int gap) {
		this.gap = gap;
	}

	public void setImagesData(List<GridImageItem> imageInfo) {
		// Null or empty input leaves the previous children and data untouched.
		if (imageInfo == null || imageInfo.isEmpty())
			return;

		if (images == null) {
			for (int i = 0; i < imageInfo.size(); i++) {
				addView(createChildView(i), generateDefaultLayoutParams());
			}
		} else {
			int newSize = imageInfo.size();
			int oldSize = images.size();
			if (oldSize > newSize) {
				// Removing oldSize - newSize views starting at index newSize - 1 leaves exactly
				// newSize children. For example, going from 4 to 2 removes indices 1 and 2,
				// keeping old children 0 and 3.
				removeViews(newSize - 1, oldSize - newSize);
			} else if (oldSize < newSize) {
				for (int i = 0; i < newSize - oldSize; i++) {
					addView(createChildView(i), generateDefaultLayoutParams());
				}
			}
		}

		this.images = imageInfo;

		layoutChildren();
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		this.clickListener = l;
	}

}

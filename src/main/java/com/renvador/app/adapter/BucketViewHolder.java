package com.renvador.app.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

	/**
	 * Cached child views of a bucket row, stored as the row's tag for reuse.
	 */
	class BucketViewHolder {
		RelativeLayout frame;
		ImageView cover;
		TextView countText;
		TextView titleText;
		ImageView selectedIcon;
		final BucketAdapter adapter;
		BucketViewHolder(BucketAdapter a){
			adapter = a;
		}
	}

package com.renvador.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

	/**
	 * Stored as the cell's tag. image and cameraWrap swap visibility between the camera cell and
	 * photo cells.
	 */
	class GridViewHolder  {
		ImageView image;
		ImageView alphaBg;
		LinearLayout selectWrap;
		RelativeLayout selectIcon;
		LinearLayout cameraWrap;
		final ImageGridAdapter adapter;
		GridViewHolder(ImageGridAdapter a){
			adapter = a;
		}
	}

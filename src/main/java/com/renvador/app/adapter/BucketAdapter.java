package com.renvador.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.bean.ImageBucket;
import com.renvador.app.bean.ImageItem;
import com.renvador.app.util.DisplayUtil;
import com.renvador.app.famishare.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BucketAdapter extends BaseAdapter {
	Context context;
	List<ImageBucket> buckets;
	float screenWidth;
	float thumbSize;
	Resources resources;
	
	/**
	 * The context must be an Activity, or the cast fails. thumbSize is 75dp converted to pixels.
	 */
	public BucketAdapter(Context c){
		this.context = c;
		screenWidth = DisplayUtil.getScreenWidth((Activity)this.context);
		resources = this.context.getResources();	
	    thumbSize = DisplayUtil.dpToPx(context, 75);
	}
	
	/**
	 * Leaves exactly one bucket selected. setBuckets must have run first, and index must be in
	 * range.
	 */
	public void selectBucket(int index) {
		int size = buckets.size();
		for (int i = 0; i < size; i++) {
			buckets.get(i).isSelected = false;
		}
		buckets.get(index).isSelected = true;
		notifyDataSetChanged();
	}

	/**
	 * Copies the entries into a new list, so later changes to the caller's list do not change the
	 * rows. This does not notify the grid.
	 */
	public void setBuckets(List<ImageBucket> item) {
		this.buckets = new ArrayList<ImageBucket>();
		int size = item.size();
		for (int i = 0; i < size; i++) {
			this.buckets.add(item.get(i));
		}

	}

	@Override
	public int getCount() {
		// Throws if setBuckets has not been called yet.
		return buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BucketViewHolder bucketViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.poplayoutitem, null);
			bucketViewHolder = new BucketViewHolder(this);
			bucketViewHolder.cover = (ImageView) convertView
					.findViewById(R.id.img);
			bucketViewHolder.titleText = (TextView) convertView
					.findViewById(R.id.title);
			bucketViewHolder.countText = (TextView) convertView
					.findViewById(R.id.id_dir_item_count);
			bucketViewHolder.frame = (RelativeLayout) convertView
					.findViewById(R.id.photo_dir_frame);
			bucketViewHolder.selectedIcon = (ImageView) convertView
					.findViewById(R.id.selected_ico);
			convertView.setTag(bucketViewHolder);
		} else {
			bucketViewHolder = (BucketViewHolder) convertView.getTag();
		}
		bucketViewHolder.titleText.setText(buckets.get(position).bucketName);
		bucketViewHolder.countText.setText(buckets.get(position).count
				+ resources.getString(R.string.pic_unit));
		// The cover and the selection icon are only updated for buckets that hold at least one
		// image.
		if (buckets.get(position).imageList.size() > 0) {
			ImageItem imageItem = buckets.get(position).imageList.get(0);
			if (buckets.get(position).isSelected == true) {
				bucketViewHolder.selectedIcon.setVisibility(View.VISIBLE);
			} else {
				bucketViewHolder.selectedIcon.setVisibility(View.GONE);
			}
			String imagePath = "file://" + imageItem.imagePath;
			bucketViewHolder.cover.setBackgroundColor(resources.getColor(R.color.white));
			// The tag records which URI this row wants, so BucketImageListener can drop results
			// for a row that was rebound in the meantime.
			bucketViewHolder.cover.setTag(imagePath);
			ImageLoader.getInstance().displayImage(imagePath, bucketViewHolder.cover, new BucketImageListener(this,bucketViewHolder));	
			
		}

		return convertView;
	}



}

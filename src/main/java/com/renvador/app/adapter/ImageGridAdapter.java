package com.renvador.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvador.app.bean.ImageItem;
import com.renvador.app.util.DisplayUtil;
import com.renvador.app.famishare.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.List;

/**
 * Position 0 is the camera cell, and position p shows items[p - 1]. The owner must set handler
 * before any click or toggle. Codes sent: 0 limit reached, 1 selection changed, 2 from the camera
 * cell below the limit, 3 crop with the index and path.
 */
public class ImageGridAdapter extends BaseAdapter {
	Context context;
	List<ImageItem> items;
	float screenWidth;
	float cellSize;
	Resources resources;
	int maxCount;
	public Handler handler;
	List<String> selectedPaths;
	String tempPath = "";
	String mode = "";
	private boolean animate = true;
	
	public ImageGridAdapter(Context c) {
		this.context = c;
		screenWidth = DisplayUtil.getScreenWidth((Activity) this.context);
		// Three equal columns after removing 4dp from the screen width. For example, if dpToPx
		// gives 12 on a 1080px screen, each cell is (1080 - 12) / 3 = 356px.
		cellSize = (screenWidth - DisplayUtil.dpToPx(context,4))/3;
		resources = this.context.getResources();	
		selectedPaths = new ArrayList<String>();
	}
	
	/**
	 * Skips null views, and does nothing when animate is false.
	 */
	void fadeIn(View v){
		if(v != null && animate){
		    AlphaAnimation alpha = new AlphaAnimation(0, 1);
		    alpha.setDuration(300);
		    v.startAnimation(alpha);
		}
	}
	
	public List<String> getSelectedPaths() {
		return selectedPaths;
	}

	public void setMode(String m) {
		mode = m;
	}

	/**
	 * Keeps the caller's list itself, not a copy. selectedPaths is not cleared here.
	 */
	public void setItems(List<ImageItem> items,int maxCount) {
		this.items = items;
		this.maxCount = maxCount;
		notifyDataSetChanged();
	}

	/**
	 * Only the first item with a matching path is toggled. An unknown path changes nothing, but
	 * message 1 is still sent and the grid redraws.
	 */
	public void toggleSelect(String path) {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			if (items.get(i).imagePath.equals(path)) {
				if (!items.get(i).isSelected) {
					items.get(i).setSelected(true);
					selectedPaths.add(items.get(i).imagePath);
				} else {
					items.get(i).setSelected(false);
					selectedPaths.remove(items.get(i).imagePath);
				}
				break;
			}
		}
		Message.obtain(handler, 1).sendToTarget();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Returns 0 until setItems runs. After that it adds one cell for the camera, so 10 items
		// give 11 cells.
		if (items == null) {
			return 0;
		} else {
			return items.size() + 1;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder;
		if (convertView == null) {
			holder = new GridViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_image_grid, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.alphaBg = (ImageView) convertView.findViewById(R.id.bgAlpha);
			holder.selectWrap = (LinearLayout) convertView
					.findViewById(R.id.selectIcoWrap);
			holder.selectIcon = (RelativeLayout) convertView
					.findViewById(R.id.photo_select_ico);
			holder.cameraWrap = (LinearLayout) convertView.findViewById(R.id.camera_lin);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		// Views are recycled, so both branches set the visibility of image and cameraWrap.
		if(position == 0){
			holder.image.setVisibility(View.GONE);
			holder.cameraWrap.setVisibility(View.VISIBLE);
			holder.cameraWrap.getLayoutParams().width = (int) cellSize;
			holder.cameraWrap.getLayoutParams().height = (int) cellSize;
			holder.selectIcon.getLayoutParams().width = (int) cellSize;
			holder.selectIcon.getLayoutParams().height = (int) cellSize;
			holder.cameraWrap.setOnClickListener(new CameraClickListener(this));
		}
		else{
		holder.image.setVisibility(View.VISIBLE);
		holder.cameraWrap.setVisibility(View.GONE);
		int index = position - 1;
		ImageItem item = items.get(index);
		holder.image.getLayoutParams().width = (int) cellSize;
		holder.image.getLayoutParams().height = (int) cellSize;
		holder.selectIcon.getLayoutParams().width = (int) cellSize;
		holder.selectIcon.getLayoutParams().height = (int) cellSize;
		holder.alphaBg.getLayoutParams().width = (int) cellSize;
		holder.alphaBg.getLayoutParams().height = (int) cellSize;
		String path;
		// Loads the thumbnail when one exists, and the full image otherwise.
		if (item.thumbnailPath == null)
			path = "file://" + item.imagePath;
		else
			path = "file://" + item.thumbnailPath;
		// Resets to the default image first, so a recycled cell does not keep showing its old
		// picture while the new one loads.
		holder.image.setImageResource(R.drawable.default_cell_image);
		holder.image.setTag(path);
		@SuppressWarnings("unused")
		ImageSize targetSize = new ImageSize((int)cellSize,(int)cellSize); 
		ImageLoader.getInstance().displayImage(path, holder.image, new GridImageListener(this,holder));	
		if (Boolean.valueOf(item.isSelected)) {
			holder.selectIcon.setVisibility(View.VISIBLE);
			holder.alphaBg.setBackgroundColor(resources
					.getColor(R.color.lightblackalpha));
		} else {
			holder.selectIcon.setVisibility(View.INVISIBLE);
			holder.alphaBg.setBackgroundColor(resources
					.getColor(R.color.lightalpha));
		}
		// In this mode the select area is hidden, and tapping the image sends a crop request
		// instead of toggling selection.
		if (mode.equals("selectPicWithCrop")) {
			holder.selectWrap.setVisibility(View.GONE);
		}else{
			holder.selectWrap.setVisibility(View.VISIBLE);
		}
		// Listeners are rebuilt on each bind, so they capture this cell's current index, item and
		// holder.
		SelectClickListener ocl = new SelectClickListener(this, index, item, holder);
		CropClickListener ccl = new CropClickListener(this, index, item);
		holder.selectWrap.setOnClickListener(ocl);
		holder.alphaBg.setOnClickListener(mode.equals("selectPicWithCrop")?ccl:ocl);
		}
		return convertView;
	}



}

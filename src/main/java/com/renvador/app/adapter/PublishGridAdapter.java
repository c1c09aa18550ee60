package com.renvador.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvador.app.lib.ImageLoaderBuilder;
import com.renvador.app.util.PrefConfig;
import com.renvador.app.famishare.R;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class PublishGridAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater; // 视图容器
	private ArrayList<String> paths;
	private int selectedIndex = -1;
	Handler  handler = new PublishHandler(this);
	 /** 每个格子的 宽高 **/
	private float cellWidth;
    private float cellHeight;
    /** 设置每个格子的宽高**/
    public void setCellSize(float width, float height) {
        cellWidth = width;
        cellHeight = height;
    }
	/**
	 * removePath and addPath do not notify the grid; call refresh afterwards.
	 */
	public void removePath(int index){
		paths.remove(index);
	}
	public void addPath(String path){
		paths.add(path);
	}
   public int getPathCount() {
       return paths.size();
   }
   
	public void refresh(){
         notifyDataSetChanged();
	}
	/**
	 * Returns the adapter's own list, so changes made through it show after refresh.
	 */
	public ArrayList<String> getPaths(){
		return paths;
	}
	public PublishGridAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		paths = new ArrayList<String>();
	}
	public void clear(){
		paths.clear();
	}
	@Override
	public int getCount() {
		// One extra cell after the paths is the "add" button. For example, 3 paths give 4 cells,
		// and position 3 is the add cell.
		return paths.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is ignored, so no cell keeps an
		// older tag or image.
		convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
		PublishViewHolder holder = new PublishViewHolder(this);
		holder.image = (ImageView) convertView
				.findViewById(R.id.item_grida_image);
		holder.image.getLayoutParams().width = (int) cellWidth;
		holder.image.getLayoutParams().height = (int) cellHeight;
		holder.image.setImageResource(R.drawable.empty_image);
		if (position == paths.size()) {
			holder.image.setTag("add");
			holder.image.setImageResource(R.drawable.btn_photo_add);
			// The add cell is hidden once the number of paths equals PrefConfig.retryCount.
			if (position == PrefConfig.retryCount) {
				holder.image.setVisibility(View.GONE);
			}
		} else {
			String path = paths.get(position);
			holder.image.setTag(path);
			ImageLoaderBuilder.create(context).setFile(new File(path))
			.setPlaceholder(R.drawable.empty_image)
			.displayWithListener(holder.image, new PublishImageListener(this));
		}
		return convertView;
	}


}

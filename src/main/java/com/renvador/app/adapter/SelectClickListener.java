package com.renvador.app.adapter;

import android.os.Message;
import android.view.View;

import com.renvador.app.bean.ImageItem;
import com.renvador.app.famishare.R;

	class SelectClickListener implements View.OnClickListener{
		final ImageGridAdapter adapter;
		private final int position;
		private final ImageItem item;
		private final GridViewHolder holder;
		SelectClickListener(ImageGridAdapter a, int p, ImageItem i, GridViewHolder h){
			adapter = a;
			position = p;
			item = i;
			holder = h;
		}
	   
		@Override
		public void onClick(View v) {
			// Selecting a new item is refused at maxCount, but deselecting is always allowed. For
			// example, with maxCount 9 and 9 selected, tapping a selected item unselects it, while
			// tapping another sends 0.
			if (adapter.selectedPaths.size() >= adapter.maxCount && !adapter.items.get(position).isSelected) {// 停止选择
				Message.obtain(adapter.handler, 0).sendToTarget();
			} else {
				// This cell's views are updated directly rather than through notifyDataSetChanged.
				// Message 1 then reports the change.
				if (item.isSelected) {
					adapter.items.get(position).setSelected(false);
					adapter.selectedPaths.remove(adapter.items.get(position).imagePath);
					holder.selectIcon.setVisibility(View.INVISIBLE);
					holder.alphaBg.setBackgroundColor(adapter.resources
							.getColor(R.color.lightalpha));
				} else {
					adapter.items.get(position).setSelected(true);
					adapter.selectedPaths.add(adapter.items.get(position).imagePath);
					holder.selectIcon.setVisibility(View.VISIBLE);
					holder.alphaBg.setBackgroundColor(adapter.resources
							.getColor(R.color.lightblackalpha));
				}
				Message.obtain(adapter.handler, 1).sendToTarget();
			}
		}
	}

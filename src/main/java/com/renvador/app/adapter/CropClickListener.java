package com.renvador.app.adapter;

import android.os.Message;
import android.view.View;

import com.renvador.app.bean.ImageItem;

	class CropClickListener implements View.OnClickListener{
		final ImageGridAdapter adapter;
		private final int position;
		private final ImageItem item;
		CropClickListener(ImageGridAdapter a, int p, ImageItem i){
			adapter = a;
			position = p;
			item = i;
		}
		@Override
		public void onClick(View v) {
			// Code 3 carries the item index in arg1 and its imagePath in obj. handler must be set.
			Message msg = new Message();
			msg.arg1 = position;
			msg.what = 3;
			msg.obj = item.imagePath;
			adapter.handler.sendMessage(msg);
		}
	}

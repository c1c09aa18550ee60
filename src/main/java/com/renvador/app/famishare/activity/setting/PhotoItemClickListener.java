/*
 * Decides what a tap on the feedback photo grid does. The cell just past the last photo opens the
 * picker, and any other cell opens a preview of all attached photos.
 */
package com.renvador.app.famishare.activity.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.ImageItem;
import com.renvador.app.famishare.activity.share.FamiPhotoActivity;
import com.renvador.app.famishare.activity.share.FamiPhotoSelecterActivity;

import java.util.ArrayList;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {

	final FeedbackActivity activity;

	PhotoItemClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// 如果是添加图片按钮的位置，则打开添加图片页面
		if (pos == activity.photoAdapter.getPathCount()) {
			// 跳转至图片选择页面
			Intent intent = new Intent(activity,
					FamiPhotoSelecterActivity.class);
			ArrayList<String> dataList = activity.photoAdapter.getPaths();
			intent.putExtra("selected_photo_list",
					dataList.toArray(new String[dataList.size()]));
			// Request code 1 is the case that FeedbackActivity.onActivityResult handles to merge
			// the picked photos.
			activity.startActivityForResult(intent, 1);
		} else {// 跳转至查看图片的页面
			Intent intent = new Intent(activity, FamiPhotoActivity.class);
			intent.putExtra("pos", pos);
			intent.putExtra("action", "preview_photo");// 预览照片
			ArrayList<String> dataList = activity.photoAdapter.getPaths();
			// Every attached path becomes an ImageItem marked selected, in grid order, so pos
			// points to the same photo in this list.
			ArrayList<ImageItem> imageItemList = new ArrayList<ImageItem>();
			int j = dataList.size();
			for (int i = 0; i < j; i++) {
				ImageItem item = new ImageItem();
				item.imagePath = dataList.get(i);
				item.isSelected = true;
				imageItemList.add(item);
			}
			// The list travels in the static FamiApplication.imageList rather than in the intent,
			// and each preview overwrites the previous list.
			FamiApplication.imageList = imageItemList;
			activity.startActivity(intent);
		}
	}
}

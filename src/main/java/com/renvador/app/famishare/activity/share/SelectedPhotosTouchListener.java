/*
 * Touch handler on the picker's selected-photos text that opens FamiPhotoActivity to preview the
 * current selection. It acts only when at least one path is selected. A press greys the text. A
 * release turns the text white, wraps each selected path in an ImageItem marked selected, and puts
 * the list in the static FamiApplication.imageList. It then starts the preview for a result with
 * request code 2.
 */
package com.renvador.app.famishare.activity.share;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.ImageItem;
import com.renvador.app.famishare.R;

import java.util.ArrayList;
import java.util.List;

class SelectedPhotosTouchListener implements View.OnTouchListener {

	final FamiPhotoSelecterActivity activity;

	SelectedPhotosTouchListener(FamiPhotoSelecterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// With nothing selected it returns before any color change, so the text keeps its look.
		if (activity.photoAdapter.getSelectedPaths().size() == 0) {
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			((TextView) v).setTextColor(activity.resources
					.getColor(R.color.grey));
			break;
		case MotionEvent.ACTION_UP:
			((TextView) v).setTextColor(activity.resources
					.getColor(R.color.white));
			// The new intent is stored in activity.intent, replacing any earlier one.
			activity.intent = new Intent(activity.context,
					FamiPhotoActivity.class);
			activity.intent.putExtra("pos", 0);
			activity.intent.putExtra("maxCount", activity.maxCount);
			activity.intent.putExtra("action", "select_photo");
			List<String> selectedList = activity.photoAdapter
					.getSelectedPaths();
			ArrayList<ImageItem> imgList = new ArrayList<ImageItem>();
			int size = selectedList.size();
			for (int i = 0; i < size; i++) {
				ImageItem item = new ImageItem();
				item.imagePath = selectedList.get(i);
				item.isSelected = true;
				imgList.add(item);
			}
			// The image list goes through this static field, not through the intent's extras.
			FamiApplication.imageList = imgList;
			activity.startActivityForResult(activity.intent, 2);
			break;
		}

		// The event is never consumed, whether or not the preview was started.
		return false;
	}

}

/*
 * Handles taps on the post screen's photo grid: the cell just after the last photo opens the photo
 * selector, and any other cell opens a preview of the chosen photos.
 */
package com.renvador.app.famishare.activity.share;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.ImageItem;

import java.util.ArrayList;

class PhotoGridClickListener implements AdapterView.OnItemClickListener {

	final FamiSharePostActivity activity;

	PhotoGridClickListener(FamiSharePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		// The adapter shows one cell past its paths, so with 3 photos positions 0 to 2 preview and
		// position 3 picks more. The current paths are copied into a String array for the
		// selector, and its result comes back to the activity under request code 1.
		if (i == activity.photoAdapter.getPathCount()) {
			Intent intent = new Intent(activity,
					FamiPhotoSelecterActivity.class);
			ArrayList<String> selectedPhotoList = activity.photoAdapter
					.getPaths();
			String[] arrayList = new String[selectedPhotoList.size()];
			arrayList = selectedPhotoList.toArray(arrayList);
			intent.putExtra("selected_photo_list", arrayList);
			activity.startActivityForResult(intent, 1);
		} else {
			Intent toPic = new Intent(activity,
					FamiPhotoActivity.class);
			toPic.putExtra("pos", i);
			toPic.putExtra("action", "preview_photo");
			ArrayList<String> tmp = activity.photoAdapter
					.getPaths();
			// The preview reads its images from the static FamiApplication.imageList rather than
			// from the intent, so the list is filled before starting it, with every path marked
			// selected and "pos" giving the tapped photo.
			ArrayList<ImageItem> imageList = new ArrayList<ImageItem>();
			for (int count = 0, size = tmp.size(); count < size; ++count) {
				ImageItem image = new ImageItem();
				image.imagePath = tmp.get(count);
				image.isSelected = true;
				imageList.add(image);
			}
			FamiApplication.imageList = imageList;
			activity.startActivity(toPic);
		}
	}
}

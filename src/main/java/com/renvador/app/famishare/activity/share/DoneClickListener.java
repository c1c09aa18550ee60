/*
 * Confirms the preview selection: when at least one item is selected it returns result code 1 with
 * action "done" and closes. For camera captures it also returns the first item's path and copies
 * that file through SaveImageTask.
 */
package com.renvador.app.famishare.activity.share;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class DoneClickListener implements View.OnClickListener {

	final FamiPhotoActivity activity;
	
	DoneClickListener(FamiPhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		// With nothing selected the click does nothing and the screen stays open.
		if (activity.pagerAdapter.selectedCount() > 0) {
			activity.intent = new Intent();
			activity.intent.putExtra("action", "done");
			if(activity.cameraFlag.equals("1")) {
				//copy the first preview item to the save folder
				ArrayList<String> list = new ArrayList<String>();
				list.add(FamiPhotoActivity.previewItems.get(0).imagePath);
				activity.intent.putExtra("ret_photo_list",
						list.toArray(new String[list.size()]));
				// The task reads previewItems itself, not the intent built here.
				activity.runTask(new SaveImageTask(this));
			}
			activity.setResult(1, activity.intent);
			activity.finish();
		}

	}
}

/*
 * Deletes the preview photo now shown: broadcasts its position under a delete action, then closes
 * the preview if it was the last one, or else removes it from the pager and updates the counter.
 */
package com.renvador.app.famishare.activity.share;

import android.content.Intent;
import android.view.View;

class DeletePhotoClickListener implements View.OnClickListener {

	final FamiPhotoActivity activity;
	
	DeletePhotoClickListener(FamiPhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.intent = new Intent();
		activity.intent.setAction("com.renvador.app.famishare.del_selected_photo");
		activity.intent.putExtra("pos", activity.currentPosition);
		activity.sendBroadcast(activity.intent);
		// With one photo left the list would become empty, so the screen closes instead.
		if(activity.pagerAdapter.getCount() == 1) {
			activity.finish();
			return;
		}
		activity.viewPager.removeAllViews();
		activity.pagerAdapter.removePhoto(activity.currentPosition);
		// Example: deleting position 1 of 3 keeps the index at 1 and shows "2/2".
		activity.countView.setText(activity.currentPosition + 1 + "/" + activity.pagerAdapter.getCount());
		activity.pagerAdapter.notifyDataSetChanged();
	}
}

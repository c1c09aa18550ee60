/*
 * Toggles selection of the current preview photo and first broadcasts its path under a
 * select-or-cancel action. New selections are blocked with a toast once maxCount is reached.
 */
package com.renvador.app.famishare.activity.share;

import android.content.Intent;
import android.view.View;

import com.renvador.app.util.ToastUtil;

class SelectClickListener implements View.OnClickListener {

	final FamiPhotoActivity activity;
	
	SelectClickListener(FamiPhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Deselecting is always allowed; for example, with maxCount 9 and 9 selected, only a photo
		// that is already selected can be toggled.
		if (!FamiPhotoActivity.previewItems.get(activity.currentPosition).isSelected
				&& activity.selectedCount >= activity.maxCount) {
			ToastUtil.showText(activity.context, "你最多只能选择"+activity.maxCount+"张照片");
		} else {
			Intent intent = new Intent();
			intent.setAction("com.renvador.app.famishare.broad_selectorcancel_photo");
			intent.putExtra("imgPath",FamiPhotoActivity.previewItems.get(activity.currentPosition).imagePath);
			activity.sendBroadcast(intent);
			activity.pagerAdapter.toggleSelection(activity.currentPosition);
		}
	}
}

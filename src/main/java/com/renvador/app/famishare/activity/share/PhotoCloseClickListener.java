/*
 * Finishes FamiPhotoActivity when its close control is clicked, returning to the screen that
 * opened the photo viewer.
 */
package com.renvador.app.famishare.activity.share;

import android.view.View;

/** 关闭查看图片的操作 */
class PhotoCloseClickListener implements View.OnClickListener {

	final FamiPhotoActivity activity;

	PhotoCloseClickListener(FamiPhotoActivity activity) {

		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}

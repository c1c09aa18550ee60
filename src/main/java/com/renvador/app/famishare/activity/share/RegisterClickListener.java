/*
 * Delegates every click to the photo activity's confirmDelete and uses nothing from the clicked
 * view.
 */
package com.renvador.app.famishare.activity.share;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {

	final FamiPhotoActivity activity;
	
	RegisterClickListener(FamiPhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.confirmDelete();
	}
}

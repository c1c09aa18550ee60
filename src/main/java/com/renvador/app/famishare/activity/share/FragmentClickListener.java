/*
 * Forwards clicks to the listener the image fragment holds in clickListener, which is read at
 * click time and not at construction.
 */
package com.renvador.app.famishare.activity.share;

import android.view.View;

class FragmentClickListener implements View.OnClickListener {
	
	final FamiPhotoActivity.ImageFragment fragment;
	
	FragmentClickListener(FamiPhotoActivity.ImageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		fragment.clickListener.onClick(view);
	}
}

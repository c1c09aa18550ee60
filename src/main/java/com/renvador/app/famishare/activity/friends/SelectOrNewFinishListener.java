/*
 * Closes the current activity with finish() when the view is clicked.
 */
package com.renvador.app.famishare.activity.friends;

import android.view.View;

class SelectOrNewFinishListener implements View.OnClickListener {
	final FamiCircleSelectOrNewActivity activity;
	SelectOrNewFinishListener(FamiCircleSelectOrNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

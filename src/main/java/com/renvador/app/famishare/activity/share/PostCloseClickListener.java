/*
 * Closes FamiSharePostActivity when its close control is clicked, without posting anything itself.
 */
package com.renvador.app.famishare.activity.share;

import android.view.View;

class PostCloseClickListener implements View.OnClickListener {

	final FamiSharePostActivity activity;

	PostCloseClickListener(FamiSharePostActivity activity) {

		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}

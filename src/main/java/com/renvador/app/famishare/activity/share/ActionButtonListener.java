package com.renvador.app.famishare.activity.share;

import android.view.View;

class ActionButtonListener implements View.OnClickListener {

	final FamiShareDetailActivity activity;

	ActionButtonListener(FamiShareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The click only calls sendComment on the detail activity.
		activity.sendComment();
	}
}

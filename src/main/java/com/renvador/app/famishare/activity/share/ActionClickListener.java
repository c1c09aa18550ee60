package com.renvador.app.famishare.activity.share;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

	final FamiShareDetailActivity activity;

	ActionClickListener(FamiShareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Shows the activity's action menu.
		activity.showActionMenu();
	}

}

package com.renvador.app.famishare.activity.share;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

	final FamiShareDetailActivity activity;

	ActionClickListener(FamiShareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Two taps within 500 ms scroll to the top and refresh.
		activity.handleDoubleTap();
	}

}

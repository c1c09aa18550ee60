package com.renvador.app.famishare.activity.share;

import android.view.View;

/**
 * Closes the activity when the back view is tapped.
 */
class BackClickListener implements View.OnClickListener {

	final WhatIsFamiShareActivity activity;
	
	BackClickListener(WhatIsFamiShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}

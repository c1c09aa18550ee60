/*
 * Forwards a tap on the attached view to the name screen's onBackPressed, so that view acts
 * exactly like the system back key.
 */
package com.renvador.app.famishare.activity.fami;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	private final FamiNameActivity famiNameActivity;

	BackClickListener(FamiNameActivity famiNameActivity) {
		this.famiNameActivity=famiNameActivity;
	}

	@Override
	public void onClick(View v) {
		famiNameActivity.onBackPressed();
	}
}

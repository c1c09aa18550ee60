package com.renvador.app.famishare.activity.fami;

import android.view.View;

/**
 * Passes a tap on the save button to the name screen's saveName, which holds the saving logic.
 */
class SaveNameClickListener implements View.OnClickListener {

	private final FamiNameActivity famiNameActivity;

	SaveNameClickListener(FamiNameActivity famiNameActivity) {
		this.famiNameActivity=famiNameActivity;
	}

	@Override
	public void onClick(View v) {
		famiNameActivity.saveName();
	}
}

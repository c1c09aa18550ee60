/*
 * Empties the name screen's text field when the attached view is tapped; any text watcher on the
 * field sees this as an ordinary edit.
 */
package com.renvador.app.famishare.activity.fami;

import android.view.View;

class ClearNameClickListener implements View.OnClickListener {

	private final FamiNameActivity nameActivity;

	ClearNameClickListener(FamiNameActivity famiNameActivity) {
		nameActivity=famiNameActivity;
	}

	@Override
	public void onClick(View v) {
		nameActivity.nameEditText.setText("");
	}
}

/*
 * Confirm button of the exit dialog: calls superOnBackPressed, which skips the confirmation and
 * leaves the game.
 */
package com.renvador.app.famishare.activity.game;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
	final FamiGameActivity activity;

	ExitClickListener(FamiGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		activity.superOnBackPressed();

	}

}

/*
 * Forwards a click on the game header's back text to the activity's onBackPressed, which asks
 * before exiting.
 */
package com.renvador.app.famishare.activity.game;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final FamiGameActivity activity;

	BackClickListener(FamiGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		activity.onBackPressed();
	}
}

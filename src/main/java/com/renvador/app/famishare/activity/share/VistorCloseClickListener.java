/*
 * Finishes FamiShareVistorActivity when its close control is clicked, returning to whichever
 * screen opened the visitor list.
 */
package com.renvador.app.famishare.activity.share;

import android.view.View;

class VistorCloseClickListener implements View.OnClickListener {

	final FamiShareVistorActivity activity;

	VistorCloseClickListener(FamiShareVistorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}

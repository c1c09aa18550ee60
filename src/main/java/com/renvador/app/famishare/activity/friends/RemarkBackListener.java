/*
 * Routes a click to the remark activity's onBackPressed, so the tap acts like the system back key.
 */
package com.renvador.app.famishare.activity.friends;

import android.view.View;

class RemarkBackListener implements View.OnClickListener {
	final FamiUserRemarkActivity activity;

	RemarkBackListener(FamiUserRemarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}

/*
 * Closes the share detail screen when clicked, reaching the activity through the
 * DetailResponseListener that created it for its error dialog.
 */
package com.renvador.app.famishare.activity.share;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
	final DetailResponseListener parent;

	FinishOnClickListener(DetailResponseListener listener) {
		parent = listener;
	}

	@Override
	public void onClick(View view) {
		parent.detailActivity.finish();
	}
}

/*
 * A dialog button that closes the detail activity, reached through the callback's task.
 */
package com.renvador.app.famishare.activity.share;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final SharesUpdateCallback callback;

	FinishClickListener(SharesUpdateCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.task.activity.finish();
	}
}

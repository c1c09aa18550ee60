/*
 * Scrolls the log ScrollView to its bottom when run, typically after new text has been laid out.
 */
package com.renvador.app.famishare.activity;

import android.widget.ScrollView;

class LogScrollBottomRunnable implements Runnable {

	final LogActivity activity;

	LogScrollBottomRunnable(LogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
};

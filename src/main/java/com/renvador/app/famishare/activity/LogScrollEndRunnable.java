/*
 * Scrolls the log ScrollView to its end when run, typically posted after the log text changes.
 */
package com.renvador.app.famishare.activity;

import android.widget.ScrollView;

class LogScrollEndRunnable implements Runnable {

	final LogActivity activity;

	LogScrollEndRunnable(LogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
};

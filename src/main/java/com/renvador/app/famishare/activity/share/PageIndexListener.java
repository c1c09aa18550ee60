package com.renvador.app.famishare.activity.share;

class PageIndexListener implements com.renvador.app.lib.a.c {

	final FamiShareDetailActivity activity;

	PageIndexListener(FamiShareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int height) {
		// The received height goes straight to adjustForKeyboard.
		activity.adjustForKeyboard(height);
	}
}

package com.renvador.app.famishare.activity.share;

class PageIndexListener implements com.renvador.app.lib.anim.OnKeyboardHeightListener {

	final FamiShareDetailActivity activity;

	PageIndexListener(FamiShareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeightChanged(int height) {
		// The received height goes straight to the activity's onHeightChanged.
		activity.onHeightChanged(height);
	}
}

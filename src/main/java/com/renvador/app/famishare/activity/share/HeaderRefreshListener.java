package com.renvador.app.famishare.activity.share;

/**
 * Only calls refresh on the activity, and the result is dropped.
 */
class HeaderRefreshListener implements com.renvador.app.lib.zrclistview.ZrcRefreshListener {

	final FamiShareByMemberActivity activity;

	HeaderRefreshListener(FamiShareByMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.refresh();
	}
}

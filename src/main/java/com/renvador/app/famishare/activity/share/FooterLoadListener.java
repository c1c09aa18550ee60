package com.renvador.app.famishare.activity.share;

/**
 * Only calls loadMore on the activity, and the result is dropped.
 */
class FooterLoadListener implements com.renvador.app.lib.zrclistview.ZrcRefreshListener {

	final FamiShareByMemberActivity activity;

	FooterLoadListener(FamiShareByMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.loadMore();
	}
}

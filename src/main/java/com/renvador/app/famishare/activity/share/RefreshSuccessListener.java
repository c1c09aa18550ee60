/*
 * Pull-to-refresh handler. It reloads the share through loadShare and then marks the refresh done
 * with an empty message.
 */
package com.renvador.app.famishare.activity.share;

class RefreshSuccessListener implements com.renvador.app.lib.zrclistview.ZrcRefreshListener {

	final FamiShareDetailActivity activity;

	RefreshSuccessListener(FamiShareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.loadShare();
		activity.listView.setRefreshSuccess("");
	}
}

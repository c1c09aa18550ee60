/*
 * When a load starts, it marks the detail list's load-more as succeeded at once, without fetching
 * any data.
 */
package com.renvador.app.famishare.activity.share;

class ListRefreshListener implements com.renvador.app.lib.zrclistview.ZrcRefreshListener {

	final FamiShareDetailActivity activity;

	ListRefreshListener(FamiShareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.listView.setLoadMoreSuccess();
	}
}

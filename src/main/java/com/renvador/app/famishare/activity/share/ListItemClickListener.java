/*
 * Click listener for rows of the detail screen's ZrcListView. A tap there has the activity close
 * the soft keyboard if it is open, and no row-specific action follows.
 */
package com.renvador.app.famishare.activity.share;

import android.view.View;

import com.renvador.app.lib.zrclistview.ZrcListView;

class ListItemClickListener implements com.renvador.app.lib.zrclistview.ZrcItemClickListener {

	final FamiShareDetailActivity activity;

	ListItemClickListener(FamiShareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(ZrcListView parent, View view, int position, long id) {
		// Any tap only calls hideKeyboardIfShown. Position and id are ignored.
		activity.hideKeyboardIfShown();
	}
}

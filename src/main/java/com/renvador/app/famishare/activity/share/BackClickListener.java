/*
 * Routes a tap on the detail screen's back control to onBackPressed, as the hardware back key
 * does.
 */
package com.renvador.app.famishare.activity.share;

import android.view.View;

//返回监听
class BackClickListener implements View.OnClickListener {

	final FamiShareDetailActivity activity;

	BackClickListener(FamiShareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}

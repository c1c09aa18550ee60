package com.renvador.app.famishare.activity;

import android.content.Intent;
import android.view.View;

import com.renvador.app.activity.FamiApplication;

/**
 * In debug mode a long press on the "me" tab opens TestActivity; otherwise the press is not
 * consumed.
 */
class MeLongClickListener implements View.OnLongClickListener {

	final MainActivity activity;

	MeLongClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		if (!FamiApplication.debugEnabled) {
			return false;
		}
		activity.startActivity(new Intent(activity, TestActivity.class));
		return true;
	}
}

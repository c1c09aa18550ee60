/*
 * A long press opens the test share screen, but only while FamiApplication.debugEnabled is set.
 */
package com.renvador.app.famishare.activity;

import android.content.Intent;
import android.view.View;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.activity.TestShareActivity;

class MainLongClickListener2 implements View.OnLongClickListener {

	final MainActivity activity;

	MainLongClickListener2(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning false lets the press fall through to other handlers when debugging is off.
		if (!FamiApplication.debugEnabled) {
			return false;
		}
		activity.startActivity(new Intent(activity, TestShareActivity.class));
		return true;
	}
};

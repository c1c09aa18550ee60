/*
 * Runs the wrapped listener if one was given, then dismisses the activity's dialog, so the
 * listener still runs while the dialog is showing.
 */
package com.renvador.app.activity;

import android.view.View;

class ActivityClickWrapperB implements View.OnClickListener {
	final BaseActivity activity;
	private final View.OnClickListener listener;

	ActivityClickWrapperB(BaseActivity activity,View.OnClickListener listener){
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(v);
		}
		activity.dialog.dismiss();
	}
}

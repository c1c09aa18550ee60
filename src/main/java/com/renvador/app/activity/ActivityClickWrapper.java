/*
 * Wraps a click listener so the activity's dialog is dismissed after the wrapped listener runs; a
 * null listener just dismisses the dialog.
 */
package com.renvador.app.activity;

import android.view.View;

class ActivityClickWrapper implements View.OnClickListener {
	final BaseActivity activity;
	private final View.OnClickListener listener;
	
	ActivityClickWrapper(BaseActivity activity,View.OnClickListener listener){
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

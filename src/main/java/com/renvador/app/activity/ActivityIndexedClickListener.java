/*
 * Routes a dialog button click to one slot of a listener array, dismissing the activity's dialog
 * first, so the chosen listener runs after the dialog has closed.
 */
package com.renvador.app.activity;

import android.view.View;

class ActivityIndexedClickListener implements View.OnClickListener {
	final BaseActivity activity;  
	private final int index;
	private final View.OnClickListener[] listeners;
	
	ActivityIndexedClickListener(BaseActivity activity,View.OnClickListener[] listeners,int index){
		this.activity = activity;
		this.listeners=listeners;
		this.index = index; 
	}
	
	public void onClick(View v) {
		activity.dialog.dismiss();
		// A null slot means the button only closes the dialog; index must lie inside the array.
		if (listeners[index]!=null) {
			listeners[index].onClick(v);
		}
	}
}

/*
 * On click, passes the owning activity and the string fixed at construction to
 * AppUpdater.installApk; the clicked view is ignored.
 */
package com.renvador.app.activity;

import android.view.View;

import com.renvador.app.util.AppUpdater;

class ActivityStringClickListener implements View.OnClickListener {
	final BaseActivity activity;
	private final String text;
	
	ActivityStringClickListener(BaseActivity activity,String text){
		this.activity = activity;
		this.text	  = text;
	}
	
	public void onClick(View view) {
		AppUpdater.installApk(activity,text);
		
	}
}

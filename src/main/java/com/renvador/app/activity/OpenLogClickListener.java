/*
 * Opens LogActivity from the owning activity on every click, without finishing the current screen
 * or passing extras.
 */
package com.renvador.app.activity;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.activity.LogActivity;

/**
 * 类功能：
 *      点击后打开日志页面
 */
class OpenLogClickListener implements View.OnClickListener {
	final BaseActivity activity;
	
	OpenLogClickListener(BaseActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, LogActivity.class));
	}
}

/*
 * Wipes the log files on a tap, confirms with a toast, empties the on-screen log text and resets
 * LogUtil's current log file name.
 */
package com.renvador.app.famishare.activity;

import android.view.View;

import com.renvador.app.util.BitmapSaver;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.ToastUtil;

class LogClearClickListener implements View.OnClickListener {

	final LogActivity activity;

	LogClearClickListener(LogActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		BitmapSaver.deleteLogFiles();
		ToastUtil.showText(activity, "日志文件已删除!");
		activity.logText.setText("");
		// Resetting the name keeps LogUtil from pointing at a file that was just deleted.
		LogUtil.currentLogFile = "";
	}
};

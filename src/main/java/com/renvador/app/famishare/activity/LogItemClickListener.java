/*
 * Opens the log file behind a tapped list row. The path is taken from the activity's logFiles
 * entry at the tapped position.
 */
package com.renvador.app.famishare.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renvador.app.util.BitmapSaver;

import java.io.File;

class LogItemClickListener implements AdapterView.OnItemClickListener {

	final LogActivity activity;

	LogItemClickListener(LogActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each entry is cast to String. A 30-character entry opens the path made of its first 21
		// characters.
		String full = (String) activity.logFiles.get(position);
		// drop the 9-character suffix of the list entry
		full = full.substring(0, full.length() - 9);
		BitmapSaver.openLogFile(activity, new File(full));
	}
};

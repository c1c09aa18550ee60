/*
 * Uploads the current log file on a tap. The file name is derived from the current epoch seconds
 * through LogUtil.fileNameFor. If no such file exists, only a toast is shown. Otherwise the path
 * is sent with the member's uid, nickname, mobile and the app version, and the result goes to
 * LogUploadCallback.
 */
package com.renvador.app.famishare.activity;

import android.view.View;

import com.renvador.app.net.FamiApi;
import com.renvador.app.util.AppUpdater;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.ToastUtil;

import java.io.File;

class LogUploadClickListener implements View.OnClickListener {

	final LogActivity activity;

	LogUploadClickListener(LogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The name depends on the time of the tap, so which file is found is decided by
		// LogUtil.fileNameFor for that second.
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		File toUpload = new File(LogUtil.fileNameFor(timestamp));
		if (!toUpload.exists()) {
			ToastUtil.showText(activity, "日志文件不存在!");
		} else {
			String filePath = toUpload.getPath();
			// The activity's scrollHelper is passed as the LoadingDialog for the request.
			FamiApi.saveUserActionLog(activity.getCurrentMember().getUid(), activity.getCurrentMember().getNickname(),
					activity.getCurrentMember().getMobile(), new String[] { filePath }, AppUpdater.getVersionName(activity),
					new LogUploadCallback(this, activity.scrollHelper));
		}
	}
};

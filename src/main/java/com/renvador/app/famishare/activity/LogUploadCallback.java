/*
 * Reports the outcome of a log upload to the user. The superclass handles the loading dialog
 * passed in, and each override then shows a failure or success toast on the owning LogActivity.
 */
package com.renvador.app.famishare.activity;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;

class LogUploadCallback extends ApiRequest {

	final LogUploadClickListener uploadListener;

	LogUploadCallback(LogUploadClickListener uploadListener, LoadingDialog loadingDialog) {
		super(loadingDialog);
		this.uploadListener = uploadListener;
	}

	@Override
	public void onError(int status, int errCode, String error) {
		super.onError(status, errCode, error);
		// Every error code gets the same retry toast. The server's error text is not shown.
		ToastUtil.showText(uploadListener.activity, "上传失败\n请重试");
	}

	@Override
	public void onSuccess(String responseString) throws JSONException {
		super.onSuccess(responseString);
		ToastUtil.showText(uploadListener.activity, "上传成功");
	}
};

/*
 * Ends a feedback submit. Each overridden outcome dismisses the loading dialog that submit()
 * showed, but only success toasts and leaves the screen. After a failure, the typed text and
 * photos stay for another try.
 */
package com.renvador.app.famishare.activity.setting;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.ToastUtil;

class FeedbackCallback extends ApiRequest {

	final FeedbackActivity activity; // 意见反馈

	FeedbackCallback(FeedbackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onTokenInvalid() {
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onCodeFailure(int paramInt) {
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onBusinessError(int paramInt, String paramString) {
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(String response) {
		activity.loadingDialog.dismiss();
		ToastUtil.showText(activity, "已提交");
		activity.onBackPressed();
	}
}

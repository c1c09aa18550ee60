/*
 * Handles the reply to the request sent by ToggleOtherAddClickListener. On error it runs the base
 * handling and toasts the server message, or a generic retry message when that message is empty.
 */
package com.renvador.app.famishare.activity.fami;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

class ToggleOtherAddCallback extends ApiRequest {

	private final ToggleOtherAddClickListener clickListener;

	ToggleOtherAddCallback(ToggleOtherAddClickListener toggleOtherAddClickListener, LoadingDialog overlayHelper) {
		super(overlayHelper);
		clickListener=toggleOtherAddClickListener;
	}

	@Override
	public void onError(int flag, int statusCode, String message) {
		super.onError(flag, statusCode, message);
		ToastUtil.showText(clickListener.activity, TextUtil.isEmpty(message) ? "操作失败，请重试" : message);
	}

	@Override
	public void onSuccess(String content) {
		// The success path skips the base onSuccess; it sets exitPending on the activity before
		// requesting the circle and member refreshes.
		clickListener.activity.exitPending = true;
		clickListener.activity.sendRefreshCircles();
		clickListener.activity.sendRefreshMembers();
	}
}

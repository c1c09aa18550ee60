/*
 * Handles the reply to the phone binding request made from BindPhoneInputActivity. A failure
 * toasts the server message, or a default tip when that message is empty. Success opens
 * BindPhoneInputCodeActivity with the typed number.
 */
package com.renvador.app.famishare.activity.setting;

import android.content.Intent;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.famishare.R;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;

class BindPhoneCallback extends ApiRequest {
	final BindPhoneInputActivity activity; // 绑定手机-输入手机号
	
	BindPhoneCallback(BindPhoneInputActivity activity,
			LoadingDialog loadingDialog) {
		super(loadingDialog);
		this.activity = activity;
	}

	@Override
	public void onError(int error, int message_code, String msg) {
		super.onError(error, message_code, msg);
		String defaultTip = activity.getString(R.string.settings_bindphone_codetip1);
		String message = TextUtil.isEmpty(msg) ? defaultTip : msg;
		ToastUtil.showText(activity, message);
	}

	@Override
	public void onSuccess(String responseStr) throws JSONException {
		super.onSuccess(responseStr);
		// The phone extra is the field text as it is shown, so it keeps the spaces
		// BindPhoneTextWatcher inserts, e.g. "123 4567 8901".
		activity.startActivity(new Intent(activity,
				BindPhoneInputCodeActivity.class).putExtra(
				"phone", activity.phoneEdit.getText().toString()));
	}
}

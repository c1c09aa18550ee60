/*
 * Handles the server reply to creating a circle from CreateFamiSelectMember; on either outcome it
 * closes the owner's loading dialog and shows a toast.
 */
package com.renvador.app.famishare.activity.fami;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;

import org.json.JSONException;

class CreateFamiCallback extends ApiRequest {
	final CreateFamiSelectMember owner;

	CreateFamiCallback(CreateFamiSelectMember selectMember) {
		this.owner = selectMember;
	}

	@Override
	public void onError(int error, int msg,
			String rsp) {
		super.onError(error, msg, rsp);
		owner.loadingDialog.dismiss();
		ToastUtil.showText(owner, TextUtil
				.isEmpty(rsp) ? "创建失败" : rsp);
		// Re-enabling submit lets the user retry; on success it stays disabled.
		owner.logBar.subBtn.setEnabled(true);
	}

	@Override
	public void onSuccess(String data) throws JSONException {
		super.onSuccess(data);
		EventLogger.logEvent(owner, "Family_NewFamily_Send", "");
		owner.loadingDialog.dismiss();
		owner.sendRefreshMembers();
		owner.sendRefreshCircles();
		ToastUtil.showText(owner, "创建成功");
		owner.logBar.subBtn.setEnabled(false);
		// The raw response body is handed on to CreateFamiCircleTask after the refresh requests
		// are made.
		owner.runTask(new CreateFamiCircleTask(this).setParam(data));
	}
}

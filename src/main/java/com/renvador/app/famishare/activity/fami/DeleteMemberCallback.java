/*
 * Handles the reply to a member deletion started by a long press and its confirm dialog. A failure
 * runs the base handling and then shows a retry toast. A success logs an analytics event, drops
 * the member from the activity's list and redraws it, then asks the activity to refresh circles
 * and members.
 */
package com.renvador.app.famishare.activity.fami;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.util.EventLogger;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;

class DeleteMemberCallback extends ApiRequest {
	private final int position;

	DeleteMemberCallback(DeleteMemberClickListener deleteMemberClickListener, LoadingDialog loadingDialog,
			int position) {
		super(loadingDialog);
		clickListener = deleteMemberClickListener;
		this.position = position;
	}

	final DeleteMemberClickListener clickListener;

	@Override
	public void onError(int flag, int statusCode, String message) {
		super.onError(flag, statusCode, message);
		ToastUtil.showText(clickListener.longClickListener.activity, "操作失败，请重试");
	}

	@Override
	public void onSuccess(String content) throws JSONException {
		super.onSuccess(content);

		EventLogger.logEvent(clickListener.longClickListener.activity, "Family_Admin_Member_Del",
				"");

		// Removes by index, using the position captured when the long press happened; the list is
		// redrawn at once rather than waiting for the refresh.
		clickListener.longClickListener.activity.members.remove(position);
		clickListener.longClickListener.activity.adapter.notifyDataSetChanged();

		clickListener.longClickListener.activity.sendRefreshCircles();
		clickListener.longClickListener.activity.sendRefreshMembers();
	}
}

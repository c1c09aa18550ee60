/*
 * Handles the reply to a deletion started from a row's swipe panel. A failure runs the base
 * handling and shows a retry toast. A success logs an analytics event, removes the row from the
 * adapter's own list and redraws it, then asks the activity to refresh circles and members.
 */
package com.renvador.app.famishare.activity.fami;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.util.EventLogger;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;

class SwipeDeleteCallback extends ApiRequest {
	private final int position;

	SwipeDeleteCallback(ConfirmDeleteClickListener confirmDeleteClickListener, LoadingDialog loadingDialog,
			int position) {
		super(loadingDialog);
		clickListener = confirmDeleteClickListener;
		this.position = position;
	}

	final ConfirmDeleteClickListener clickListener;

	@Override
	public void onError(int flag, int statusCode, String message) {
		super.onError(flag, statusCode, message);
		ToastUtil.showText(clickListener.swipeDeleteClickListener.famiMembersAdapter.activity,
				"操作失败，请重试");
	}

	@Override
	public void onSuccess(String content) throws JSONException {
		super.onSuccess(content);

		EventLogger.logEvent(clickListener.swipeDeleteClickListener.famiMembersAdapter.context, "Family_Admin_Member_Del",
				"");

		// Removes by index, using the position captured when the row was bound, and redraws at
		// once instead of waiting for the refresh.
		clickListener.swipeDeleteClickListener.famiMembersAdapter.members.remove(position);
		clickListener.swipeDeleteClickListener.famiMembersAdapter.notifyDataSetChanged();

		clickListener.swipeDeleteClickListener.famiMembersAdapter.activity.sendRefreshCircles();
		clickListener.swipeDeleteClickListener.famiMembersAdapter.activity.sendRefreshMembers();
	}
}

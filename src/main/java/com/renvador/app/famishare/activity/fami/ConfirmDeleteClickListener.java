/*
 * Second step of swipe-delete: it runs when the confirm dialog's OK button is tapped and asks the
 * server to remove one member from the circle, reaching the activity through the swipe listener's
 * adapter.
 */
package com.renvador.app.famishare.activity.fami;

import android.view.View;

import com.renvador.app.net.FamiApi;
import com.renvador.app.view.LoadingDialog;

class ConfirmDeleteClickListener implements View.OnClickListener {

	final SwipeDeleteClickListener swipeDeleteClickListener;
	private final int position;

	ConfirmDeleteClickListener(SwipeDeleteClickListener swipeDeleteClickListener, int position) {
		this.swipeDeleteClickListener=swipeDeleteClickListener;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		// Passes the current user's uid, the circle id and the target uid, and the callback shows
		// a loading dialog over the content view and later removes the same row index.
		FamiApi.deleteFamilyMember(swipeDeleteClickListener.famiMembersAdapter.activity.getCurrentMember().getUid(),
				swipeDeleteClickListener.famiMembersAdapter.activity.famiId,
				swipeDeleteClickListener.famiMembersAdapter.activity.members.get(position).getUid(),
				new SwipeDeleteCallback(this, new LoadingDialog(
						swipeDeleteClickListener.famiMembersAdapter.activity.contentView),
						position));
	}
}

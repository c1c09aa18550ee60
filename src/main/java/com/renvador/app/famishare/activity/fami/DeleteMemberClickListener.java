/*
 * Confirm-button handler for deleting after a long press. It sends the current user's uid, the
 * circle id and the uid of the member at the captured position to FamiApi.deleteFamilyMember, and
 * a DeleteMemberCallback with a loading dialog over the content view takes the reply.
 */
package com.renvador.app.famishare.activity.fami;

import android.view.View;

import com.renvador.app.net.FamiApi;
import com.renvador.app.view.LoadingDialog;

class DeleteMemberClickListener implements View.OnClickListener {

	final FamiMembersLongClickListener longClickListener;
	private final int position;

	DeleteMemberClickListener(FamiMembersLongClickListener membersLongClickListener2, int i) {
		longClickListener = membersLongClickListener2;
		position=i;
	}

	@Override
	public void onClick(View v) {
		FamiApi.deleteFamilyMember(longClickListener.activity.getCurrentMember().getUid(),
				longClickListener.activity.famiId,
				longClickListener.activity.members.get(position).getUid(),
				new DeleteMemberCallback(this, new LoadingDialog(
						longClickListener.activity.contentView), position));
	}
}

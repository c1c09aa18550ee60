/*
 * Opens the member info editor for one row: it closes the row's swipe panel, then starts
 * FamiMemberChangeInfo for a result with request code 1, passing the member uid and the circle
 * fid.
 */
package com.renvador.app.famishare.activity.fami;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.activity.friends.FamiMemberChangeInfo;

class EditMemberClickListener implements View.OnClickListener {

	private final FamiMembersAdapter membersAdapter;
	private final int position;
	private final MemberViewHolder holder;

	EditMemberClickListener(FamiMembersAdapter adapter,MemberViewHolder holder, int position) {
		this.membersAdapter=adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		holder.swipeLayout.close(true);

		// The row index is stored on the activity because the launched screen is only given uid
		// and fid.
		membersAdapter.activity.selectedPosition = position;
		membersAdapter.activity.startActivityForResult(
				new Intent(membersAdapter.context,
						FamiMemberChangeInfo.class).putExtra("uid",
						membersAdapter.members.get(position).getUid())
						.putExtra("fid", this.membersAdapter.activity.famiId),
				1);
	}
}

/*
 * Handles a tap on a row's invite button: it closes the swipe panel and decides whether a new
 * invitation may be sent. If so, it records the selected member on the activity and starts
 * FamiInvitateMethodActivity for a result with request code 2. If not, it only logs the click.
 */
package com.renvador.app.famishare.activity.fami;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.activity.friends.FamiInvitateMethodActivity;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.EventLogger;

class InviteMemberClickListener implements View.OnClickListener {

	private final FamiMembersAdapter adapter;
	private final int position;
	private final MemberViewHolder holder;


	InviteMemberClickListener(FamiMembersAdapter adapter,MemberViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		holder.swipeLayout.close(true);
		// Inviting is allowed for active members or when the stored invitation time for this uid
		// has expired; otherwise an invite is still pending.
		if (adapter.members.get(position).isActive()
				|| AppPrefs.isInvitateExpired(
						adapter.context,
						adapter.members.get(position).getUid())) {

			EventLogger.logEvent(adapter.context, "Family_Admin_Member_Invite",
					"");

			holder.swipeLayout.close(true);

			String uid = adapter.members.get(position).getUid();

			adapter.activity.selectedMember = adapter.members.get(position);
			adapter.activity
					.startActivityForResult(new Intent(adapter.context,
							FamiInvitateMethodActivity.class).putExtra("uid",
							uid), 2);
		} else {
			// Logs the same event name with a detail string marking a repeat click within the
			// waiting period, so repeats are counted but start nothing.
			EventLogger.logEvent(adapter.context, "Family_Admin_Member_Invite",
					"24小时内再次点击邀请");
		}
	}
}

/*
 * Routes a tap in FamiMembersActivity's member list by mode. The "addnewmember" entry opens
 * contact invitation, and look or edit mode opens a member's profile for result. With both flags
 * off, the tapped member is returned to the caller as the chosen new owner.
 */
package com.renvador.app.famishare.activity.fami;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.famishare.activity.friends.FamiUserInfoActivity;

class FamiMemberClickListener implements AdapterView.OnItemClickListener {
	final FamiMembersActivity activity;

	FamiMemberClickListener(FamiMembersActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position,
			long id) {
		// An entry's mobile field marks the invite row, and it is checked before any mode flag.
		if ("addnewmember".equals(((FamiMember) activity.members.get(position))
				.getMobile())) {
			Intent i = new Intent(activity,
					FamiDetailInvitateContactsActivity.class);
			i.putExtra("fid", activity.famiId);
			i.putExtra("uid", activity.getCurrentMember()
					.getUid());
			i.putExtra("data", activity.members);
			activity.startActivity(i);
		} else {
			if (activity.lookMode) {
				String uid = ((FamiMember) activity.members.get(position)).getUid();
				activity.selectedPosition = position;
				Intent i = new Intent(activity,
						FamiUserInfoActivity.class);
				i.putExtra("uid", uid);
				activity.startActivityForResult(i, 1);
			} else {
				// In transfer mode the result carries famiUid and famiExit false, which
				// FamiSettingsActivity forwards for request code 3.
				if (!activity.editMode) {
					ToastUtil.showText(activity, "转让成功");
					Intent data = new Intent();
					data.putExtra(
							"famiUid",
							((FamiMember) activity.members.get(position))
									.getUid());
					data.putExtra("famiExit", false);
					activity.setResult(Activity.RESULT_OK, data);
					activity.finish();
				} else {
					String uid = ((FamiMember) activity.members.get(position)).getUid();
					// In edit mode, tapping one's own entry does nothing.
					if (uid.equals(activity.getCurrentMember()
							.getUid()))
						return;
					activity.selectedPosition = position;
					Intent i = new Intent(activity,
							FamiUserInfoActivity.class);
					i.putExtra("uid", uid);
					activity.startActivityForResult(i, 1);
				}
			}
		}
	}
}

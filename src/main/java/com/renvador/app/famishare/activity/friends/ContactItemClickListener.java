package com.renvador.app.famishare.activity.friends;

import android.view.View;
import android.widget.AdapterView;

import com.renvador.app.bean.FamiMember;

/**
 * Toggles a contact (and its other rows of the same name and phone), keeps selectedMembers in step
 * and shows the count on the invite button.
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final FamiFriendInvitateFromContactsActivity activity;

	ContactItemClickListener(FamiFriendInvitateFromContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FamiMember member = activity.shownMembers.get(position);
		member.setSelected(!member.isSelected());
		for (FamiMember other : activity.shownMembers) {
			if (other != member && member.getName().equals(other.getName()) && member.getPhone().equals(other.getPhone())) {
				other.setSelected(member.isSelected());
			}
		}
		activity.adapter.notifyDataSetChanged();
		int index = activity.indexOfMember(activity.selectedMembers, member);
		if (index != -1) {
			activity.selectedMembers.remove(index);
		} else {
			activity.selectedMembers.add(member);
		}
		activity.invitateText.setText("确定(" + activity.selectedMembers.size() + ")");
	}
}

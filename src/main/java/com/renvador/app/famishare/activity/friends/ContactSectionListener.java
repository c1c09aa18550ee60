package com.renvador.app.famishare.activity.friends;

import com.renvador.app.view.StringSelectListener;

/**
 * Scrolls the contact list to the first row of the letter chosen on the side bar.
 */
class ContactSectionListener implements StringSelectListener {
	final FamiFriendInvitateFromContactsActivity activity;

	ContactSectionListener(FamiFriendInvitateFromContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(String content) {
		if (activity.letterPositions.containsKey(content)) {
			activity.listView.setSelection(activity.letterPositions.get(content));
		}
	}
}

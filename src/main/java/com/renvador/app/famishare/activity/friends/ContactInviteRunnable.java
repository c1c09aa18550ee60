package com.renvador.app.famishare.activity.friends;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.FamiApi;

/**
 * Uploads the address book read by the invite screen (save_user_contacts).
 */
class ContactInviteRunnable implements Runnable {
	final FamiFriendInvitateFromContactsActivity activity;
	private final String contacts;

	ContactInviteRunnable(FamiFriendInvitateFromContactsActivity activity, String contacts) {
		this.activity = activity;
		this.contacts = contacts;
	}

	@Override
	public void run() {
		FamiApi.saveUserContacts(activity.getCurrentMember().getUid(), contacts, new ApiRequest());
	}
}

/*
 * Uploads the contact data in target for the current member only while the fragment's isLoaded
 * flag is false. The first run sets the flag, so later runs do nothing until something clears it.
 */
package com.renvador.app.famishare.fragment;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.FamiApi;

class InviteRequestRunnable implements Runnable {
	final FamiFriendsInvateFragment owner;
	private final String target;

	InviteRequestRunnable(FamiFriendsInvateFragment param, String paramString) {
		owner = param;
		target = paramString;
	}

	@Override
	public void run() {
		if (!owner.isLoaded) {
			owner.isLoaded = true;
			FamiApi.saveUserContacts(owner.getCurrentMember().getUid(), target,
					new ApiRequest());
		}
	}
}

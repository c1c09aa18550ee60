/*
 * Click handler that sends a back press to the host activity, which must be a MainActivity or the
 * cast fails.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

import com.renvador.app.famishare.activity.MainActivity;

class OpenMainClickListener implements View.OnClickListener {
	final FamiFriendsInvateFragment fragment;

	OpenMainClickListener(FamiFriendsInvateFragment param) {
		this.fragment = param;
	}

	@Override
	public void onClick(View paramView) {
		((MainActivity) this.fragment.getActivity()).onBackPressed();
	}
}

/*
 * Click handler that returns the host to its friends tab with the bottom bar shown.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

import com.renvador.app.famishare.activity.MainActivity;

/**
 * Assumes the host is a MainActivity. showFriendsTab() runs before setBottomVisible(true).
 */
class ShowMainClickListener implements View.OnClickListener {

	final FamiFriendsInvateFragment fragment;

	ShowMainClickListener(FamiFriendsInvateFragment param) {
		fragment = param;
	}

	/**
	 * getActivity() is called for each step, so the fragment must still be attached when the click
	 * arrives.
	 */
	@Override
	public void onClick(View paramView) {
		((MainActivity)fragment.getActivity()).showFriendsTab();
		((MainActivity)fragment.getActivity()).setBottomVisible(true);

	}
}

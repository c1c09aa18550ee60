package com.renvador.app.famishare.activity.friends;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows the first visible contact's letter as the floating index label.
 */
class ContactScrollListener implements AbsListView.OnScrollListener {
	final FamiFriendInvitateFromContactsActivity activity;

	ContactScrollListener(FamiFriendInvitateFromContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		boolean shown = firstVisibleItem < activity.shownMembers.size();
		activity.spaceText.setText(shown ? activity.shownMembers.get(firstVisibleItem).getFirstLetter() : "");
		activity.spaceText.setVisibility(shown ? View.VISIBLE : View.GONE);
	}
}

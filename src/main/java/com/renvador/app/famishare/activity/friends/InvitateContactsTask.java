/*
 * Builds the invite-from-contacts list off the UI thread and then refreshes the activity's views.
 * runInBackground only calls the activity's buildMemberList and returns null. onFinished then
 * reads the activity's shared fields (shownMembers, noContacts, adapter), so the list must be
 * complete before it runs. onPreExecute shows the loading dialog that onFinished dismisses.
 */
package com.renvador.app.famishare.activity.friends;

import android.view.View;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.view.ItemViewFactory;

class InvitateContactsTask extends FamiAsyncTask {
	final FamiFriendInvitateFromContactsActivity activity;

	InvitateContactsTask(FamiFriendInvitateFromContactsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public String runInBackground(String... arg0) {
		activity.buildMemberList();
		return null;
	}

	@Override
	public void onFinished(String result) {
		super.onFinished(result);
		activity.updateSideBar();
		activity.listView.setVisibility(View.VISIBLE);
		activity.adapter.notifyDataSetChanged();
		activity.loadingDialog.dismiss();
		activity.spaceText.setVisibility(View.VISIBLE);
		// The header letter comes from the first shown member, or is empty when the list is empty.
		activity.spaceText
				.setText(activity.shownMembers.size() > 0 ? ((FamiMember) activity.shownMembers.get(0))
						.getFirstLetter() : "");

		// Recommended members are selected by calling the list's own click listener with their
		// position, a null view and id 0, so selection follows the same path as a user tap.
		for (int i = 0; i < activity.shownMembers.size(); i++) {
			if (((FamiMember) activity.shownMembers.get(i)).isRecommend()) {
				activity.listView.getOnItemClickListener().onItemClick(activity.listView,
						null, i, 0);
			}
		}
		if (activity.noContacts) {
			activity.listView.addFooterView(ItemViewFactory
					.createNonPremView(activity));
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		activity.loadingDialog.show();
	}

}

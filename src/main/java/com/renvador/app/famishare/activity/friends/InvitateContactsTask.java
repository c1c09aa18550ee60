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
		activity.loadContacts();
		return null;
	}

	@Override
	public void onFinished(String result) {
		super.onFinished(result);
		activity.onContactsLoaded();
		activity.contentLayout.setVisibility(View.VISIBLE);
		activity.adapter.notifyDataSetChanged();
		activity.loadingView.hide();
		activity.letterText.setVisibility(View.VISIBLE);
		activity.letterText
				.setText(activity.members.size() > 0 ? ((FamiMember) activity.members.get(0))
						.getFirstLitter() : "");

		for (int i = 0; i < activity.members.size(); i++) {
			if (((FamiMember) activity.members.get(i)).isRecommend()) {
				activity.listView.getOnItemClickListener().onItemClick(activity.listView,
						null, i, 0);
			}
		}
		if (activity.showFooter) {
			activity.listView.addFooterView(ItemViewFactory
					.createNonPremView(activity));
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		activity.loadingView.show();
	}

}

/*
 * Keeps FamiMembersActivity's floating letter label in step with the list: each scroll shows the
 * first visible member's first letter, and hides the label when that member is recommended.
 */
package com.renvador.app.famishare.activity.fami;

import android.view.View;
import android.widget.AbsListView;

import com.renvador.app.bean.FamiMember;

class FamiMemberScrollListener implements AbsListView.OnScrollListener {
	final FamiMembersActivity activity;

	FamiMemberScrollListener(FamiMembersActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount,
			int totalItemCount) {
		// An empty member list gives an empty label and GONE, so get(firstVisibleItem) is not
		// called on it.
		activity.letterText
				.setText(activity.members.size() == 0 ? ""
						: ((FamiMember) activity.members.get(firstVisibleItem)).getFirstLetter());
		activity.letterText.setVisibility(activity.members.size() == 0 ? View.GONE
				: ((FamiMember) activity.members.get(
								firstVisibleItem)).isRecommend()
								? View.GONE
								: View.VISIBLE);
	}
}

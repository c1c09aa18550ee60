package com.renvador.app.famishare.fragment;

import android.view.View;

import com.renvador.app.activity.FamiAsyncTask;

/**
 * Pull-to-refresh version of LoadFriendsTask. It reloads and sorts members, then chains
 * RefreshListTask to recount them.
 */
class RefreshFriendsTask extends FamiAsyncTask {
    final FamiFriendsFragment fragment;

    RefreshFriendsTask(FamiFriendsFragment famifriendsfragment) {
        super();
        fragment = famifriendsfragment;
    }

    @Override
    public String runInBackground(String... as) {
        fragment.loadMembers(fragment.members);
        fragment.sortMembers();
        return null;
    }

    @Override
    public void onFinished(String s) {
        super.onFinished(s);
        fragment.adapter.notifyDataSetChanged();
        fragment.contentView.setVisibility(View.VISIBLE);
        fragment.loadingView.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.GONE);
        // An empty list shows the empty view above the content, plus recommended members when
        // there are any.
        if (fragment.members.size() == 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.loadingView.setVisibility(View.GONE);
            fragment.contentView.setVisibility(View.VISIBLE);
            if (fragment.recommendMembers.size() != 0) {
                fragment.showRecommendMembers();
            }
        }
        fragment.executeTask(new RefreshListTask(this));
    }
}

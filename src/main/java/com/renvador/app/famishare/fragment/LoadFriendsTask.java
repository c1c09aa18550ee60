/*
 * First load of the friends list. onPreExecute hides the list and shows the loading view.
 * runInBackground copies members from MemberStore into fragment.members and sorts them. onFinished
 * shows the list, sets the circle count from FamiCircleCache, and then chains
 * FriendCountUpdateTask, which calls finishLoading.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.FamiCircleCache;

class LoadFriendsTask extends FamiAsyncTask {
    final FamiFriendsFragment fragment;

    LoadFriendsTask(FamiFriendsFragment famifriendsfragment) {
        super();
        fragment = famifriendsfragment;
    }

    @Override
    public String runInBackground(String... as) {
        // The list is filled in place, so the adapter, which holds the same list, sees the result.
        MemberStore.copyMembers(fragment.members);
        fragment.sortMembers(fragment.members);
        return null;
    }

    @Override
    public void onFinished(String s) {
        super.onFinished(s);
        fragment.adapter.notifyDataSetChanged();
        // With no members the loading view stays up and the list stays hidden.
        if (fragment.members.size() != 0) {
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.loadingView.setVisibility(View.GONE);
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.headerHolder.setCircleCount(String.valueOf(FamiCircleCache.size()));
        // The load always goes on to the count step, even when empty, so finishLoading is still
        // reached.
        fragment.runTask(new FriendCountUpdateTask(this));
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        fragment.listView.setVisibility(View.GONE);
        fragment.loadingView.setVisibility(View.VISIBLE);
    }
}

/*
 * Refreshes the friends list with the same copy and sort as the first load, but without a loading
 * screen first. onFinished shows the list, or the empty layout when there are no members, and then
 * chains RefreshListTask.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.util.MemberStore;

class RefreshFriendsTask extends FamiAsyncTask {
    final FamiFriendsFragment fragment;

    RefreshFriendsTask(FamiFriendsFragment famifriendsfragment) {
        super();
        fragment = famifriendsfragment;
    }

    @Override
    public String runInBackground(String... as) {
        MemberStore.copyMembers(fragment.members);
        fragment.sortMembers(fragment.members);
        return null;
    }

    @Override
    public void onFinished(String s) {
        super.onFinished(s);
        fragment.adapter.notifyDataSetChanged();
        fragment.listView.setVisibility(View.VISIBLE);
        fragment.loadingView.setVisibility(View.GONE);
        fragment.emptyLayout.setVisibility(View.GONE);
        // With no members the empty layout is shown over a visible list. The invite popup opens
        // only if popupMembers has entries.
        if (fragment.members.size() == 0) {
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.loadingView.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
            if (fragment.popupMembers.size() != 0) {
                fragment.showInvitePopup();
            }
        }
        // Chained on every run, so RefreshListTask's finishLoading always ends the refresh.
        fragment.runTask(new RefreshListTask(this));
    }
}

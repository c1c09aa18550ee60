package com.renvador.app.famishare.fragment;

import com.renvador.app.activity.FamiAsyncTask;

/**
 * Recounts members and updates the header. Among these tasks, finishLoading ends a refresh only here,
 * so every refresh must reach this task.
 */
class RefreshListTask extends FamiAsyncTask {
    final RefreshFriendsTask outer;

    RefreshListTask(RefreshFriendsTask refreshfriendstask) {
        super();
        outer = refreshfriendstask;
    }

    @Override
    public String runInBackground(String... as) {
        outer.fragment.countMembers();
        return null;
    }

    @Override
    protected void onFinished(String s) {
        super.onFinished(s);
        outer.fragment.headerHolder.setMemberCount((new StringBuilder()).append(outer.fragment.memberCount).toString());
        outer.fragment.headerHolder.setCounts(outer.fragment.activeCount, outer.fragment.inactiveCount, outer.fragment.recommendCount);
        outer.fragment.adapter.notifyDataSetChanged();
        outer.fragment.finishLoading();
    }
}

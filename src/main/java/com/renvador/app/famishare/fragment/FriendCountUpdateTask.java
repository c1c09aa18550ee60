package com.renvador.app.famishare.fragment;

import com.renvador.app.activity.FamiAsyncTask;

/**
 * Second stage of the first load. It counts members in the background, writes the totals to the
 * header, then calls finishLoading.
 */
class FriendCountUpdateTask extends FamiAsyncTask {
    final LoadFriendsTask outer;

    FriendCountUpdateTask(LoadFriendsTask loadfriendstask) {
        super();
        outer = loadfriendstask;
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

/*
 * Second step of the initial load, created by LoadFriendsTask. Its background step recounts the
 * fragment's members. onFinished then pushes the total, active, inactive and recommend counts to
 * the header, refreshes the list and calls finishLoading, which ends the load.
 */
package com.renvador.app.famishare.fragment;

import com.renvador.app.activity.FamiAsyncTask;

class FriendCountUpdateTask extends FamiAsyncTask {
    final LoadFriendsTask task;

    FriendCountUpdateTask(LoadFriendsTask loadfriendstask) {
        super();
        task = loadfriendstask;
    }

    @Override
    public String runInBackground(String... as) {
        task.fragment.countMembers();
        return null;
    }

    @Override
    protected void onFinished(String s) {
        super.onFinished(s);
        // These fields are read here only after countMembers has filled them in runInBackground.
        task.fragment.headerHolder.setMemberCount(String.valueOf(task.fragment.memberCount));
        task.fragment.headerHolder.setCounts(task.fragment.activeCount, task.fragment.inactiveCount, task.fragment.recommendCount);
        task.fragment.adapter.notifyDataSetChanged();
        task.fragment.finishLoading();
    }
}

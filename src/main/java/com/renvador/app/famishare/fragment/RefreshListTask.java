package com.renvador.app.famishare.fragment;

import com.renvador.app.activity.FamiAsyncTask;

/**
 * Recounts members and updates the header. Among these tasks, finishLoading ends a refresh only here,
 * so every refresh must reach this task.
 */
class RefreshListTask extends FamiAsyncTask {
    final RefreshFriendsTask task;

    RefreshListTask(RefreshFriendsTask refreshfriendstask) {
        super();
        this.task = refreshfriendstask;
    }

    @Override
    public String runInBackground(String... as) {
        task.fragment.countMembers();
        return null;
    }

    @Override
    protected void onFinished(String s) {
        super.onFinished(s);
        task.fragment.headerHolder.setMemberCount(String.valueOf(task.fragment.memberCount));
        task.fragment.headerHolder.setCounts(task.fragment.activeCount, task.fragment.inactiveCount, task.fragment.recommendCount);
        task.fragment.adapter.notifyDataSetChanged();
        task.fragment.finishLoading();
    }
}

/*
 * Loads cached dynamics for FamiDynamicFragment off the UI thread and appends them to the
 * fragment's list. On completion it redraws, updates MainActivity's unread badge and shows the
 * list if anything loaded. It then chains MarkReadStatusTask, which later calls loadDynamics(0).
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiDynamic;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.util.FamiCacheDao;

import java.util.ArrayList;

/**
 * 加载本地动态
 */
class LoadLocalDynamicsTask extends FamiAsyncTask {
    final FamiDynamicFragment fragment;

    /**
     * Start time in milliseconds, read by MarkReadStatusTask to log how long the local load took.
     */
    long startTime2 = 0;

    LoadLocalDynamicsTask(FamiDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String runInBackground(String... strings) {
        startTime2 = System.currentTimeMillis();
        // Set before loading, so a load-more request that arrives meanwhile is turned away by
        // DynamicLoadMoreListener.
        fragment.loading = true;

        ArrayList<FamiDynamic> dynamicList = fragment.loadLocalDynamics(System.currentTimeMillis() / 1000 + "");

        fragment.dynamics.addAll(dynamicList);
        return null;
    }

    @Override
    protected void onFinished(String o) {
        super.onFinished(o);
        fragment.adapter.notifyDataSetChanged();

        if (FamiCacheDao.getInstance(fragment.getActivity()).countUnreadDynamics(fragment.getCurrentMember().getUid()) > 0) {
            ((MainActivity) fragment.getActivity()).dynumText.setVisibility(View.VISIBLE);
        } else {
            ((MainActivity) fragment.getActivity()).dynumText.setVisibility(View.GONE);
        }
        if (fragment.dynamics.size() != 0) {
            fragment.loadingView.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
        }

        fragment.runTask(new MarkReadStatusTask(this));
    }
}

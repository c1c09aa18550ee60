package com.renvador.app.famishare.fragment;

import android.view.View;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiDynamic;

import java.util.ArrayList;

/**
 * Offline page of dynamics from the local cache, older than addtime. Mode 0 (refresh) replaces the
 * list, mode 1 (load more) appends to it.
 */
class LocalDynamicTask extends FamiAsyncTask {
    final FamiDynamicFragment fragment;
    private final String addtime;
    private final int mode;
    private ArrayList<FamiDynamic> page;

    LocalDynamicTask(FamiDynamicFragment fragment, String addtime, int mode) {
        this.fragment = fragment;
        this.addtime = addtime;
        this.mode = mode;
    }

    @Override
    public String runInBackground(String... strings) {
        page = fragment.loadLocalDynamics(addtime);
        return null;
    }

    @Override
    protected void onFinished(String o) {
        super.onFinished(o);
        if (mode == 0) {
            fragment.loaded = false;
            fragment.dynamics.clear();
            fragment.listView.setRefreshSuccess("");
        } else if (page.size() == 0) {
            fragment.listView.stopLoadMore();
        } else {
            fragment.listView.setLoadMoreSuccess();
        }
        fragment.dynamics.addAll(page);
        fragment.loading = false;
        fragment.adapter.notifyDataSetChanged();
        fragment.loadingView.setVisibility(View.GONE);
        fragment.listView.setVisibility(fragment.dynamics.size() == 0 ? View.GONE : View.VISIBLE);
        fragment.emptyLayout.setVisibility(fragment.dynamics.size() == 0 ? View.VISIBLE : View.GONE);
    }
}

/*
 * Parses one page of friends' dynamics from a JSON response, records it in the local cache and
 * marks each entry read or unread from that cache. It then merges the page into the fragment's
 * dynamics list and updates the list view, its refresh or load-more state and the empty layout.
 * The page field carries the parsed entries from runInBackground to onFinished. The callback's
 * fragment supplies the activity, the current member and every view touched.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiDynamic;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Handles a get_friends_news_feed page: stores new entries in the local cache (unread), takes each
 * entry's read flag from the cache and merges the page into the list by _id. Type 0 is a refresh,
 * any other type a load-more.
 */
class RefreshDynamicTask extends FamiAsyncTask {
    final DynamicPageCallback callback;
    private final int type;
    /**
     * Filled by runInBackground and read by onFinished; nothing clears it, so each task instance
     * handles one response.
     */
    private final ArrayList<FamiDynamic> page = new ArrayList<FamiDynamic>();

    RefreshDynamicTask(DynamicPageCallback callback, int type) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public String runInBackground(String... response) {
        // A JSON null parses to null and leaves page empty, which for a load-more stops further
        // loading below.
        FamiDynamic[] list = GsonHolder.getGson().fromJson(response[0], FamiDynamic[].class);
        if (list != null) {
            page.addAll(Arrays.asList(list));
        }
        FamiCacheDao dao = FamiCacheDao.getInstance(callback.fragment.getActivity());
        String uid = callback.fragment.getCurrentMember().getUid();
        // The insert comes before the read lookups, so entries new to the cache come back unread.
        dao.insertDynamics(uid, page);
        for (FamiDynamic dynamic : page) {
            dynamic.setIs_read(dao.isDynamicRead(uid, dynamic) ? "1" : "0");
        }
        return null;
    }

    @Override
    protected void onFinished(String o) {
        super.onFinished(o);
        FamiDynamicFragment fragment = callback.fragment;
        // A refresh puts new entries on top in page order, a load-more appends them.
        int top = 0;
        for (FamiDynamic dynamic : page) {
            // Matching by _id replaces an entry already shown with its fresh copy in place: with
            // list [C], refresh page [A, C] gives [A, C] with C updated, while page [A, B] gives
            // [A, B, C].
            int index = indexOf(fragment.dynamics, dynamic.get_id());
            if (index == -1) {
                fragment.dynamics.add(type == 0 ? top++ : fragment.dynamics.size(), dynamic);
            } else {
                fragment.dynamics.set(index, dynamic);
            }
        }
        fragment.loading = false;
        fragment.adapter.notifyDataSetChanged();
        fragment.loadingView.setVisibility(View.GONE);
        if (type == 0) {
            // A refresh clears loaded and restarts load-more only when there is something to page
            // from.
            fragment.loaded = false;
            fragment.listView.setRefreshSuccess("");
            if (fragment.dynamics.size() != 0) {
                fragment.listView.startLoadMore();
            }
        } else if (page.size() == 0) {
            fragment.listView.stopLoadMore();
        } else {
            fragment.listView.setLoadMoreSuccess();
        }
        fragment.listView.setVisibility(fragment.dynamics.size() == 0 ? View.GONE : View.VISIBLE);
        fragment.emptyLayout.setVisibility(fragment.dynamics.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private static int indexOf(ArrayList<FamiDynamic> dynamics, String id) {
        for (int i = 0; i < dynamics.size(); i++) {
            if (dynamics.get(i).get_id().equals(id)) {
                return i;
            }
        }
        return -1;
    }
}

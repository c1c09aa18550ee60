/*
 * Shows the relatives' activity feed in a pull-to-refresh list whose adapter shares the dynamics
 * list. Each page comes either from the local cache or from FamiApi. The source is chosen per call
 * from useNetwork and network availability, and a page is requested by a time cutoff in seconds
 * rather than by index. Entries that mention a relative no longer found in MemberStore are dropped
 * from cached pages before they are returned. refreshData loads the newest page, and load-more
 * continues from the add_time of the last entry.
 */
package com.renvador.app.famishare.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renvador.app.activity.BaseFragment;
import com.renvador.app.net.FamiApi;
import com.renvador.app.bean.FamiDynamic;
import com.renvador.app.famishare.R;
import com.renvador.app.lib.zrclistview.ZrcListView;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.NetworkUtils;
import com.renvador.app.util.TextUtil;
import com.renvador.app.view.LoadingView;

import java.util.ArrayList;

public class FamiDynamicFragment extends BaseFragment {

    DynamicAdapter adapter;
    protected View rootView;
    protected ZrcListView listView;
    LoadingView loadingView;
    RelativeLayout emptyLayout;

    /**
     * Set while a refresh started by refreshData runs; a refresh asked for meanwhile only ends the
     * pull-to-refresh. Cleared when the refreshed page is in, and by a load-more on an empty list.
     */
    boolean loaded = false;
    /**
     * Set while a local or network page is loading; a load-more that arrives meanwhile is refused.
     */
    boolean loading = false;
    ArrayList<FamiDynamic> dynamics = new ArrayList<FamiDynamic>();
    /**
     * When false, loadDynamics reads the cache even with a network available; refreshData sets it
     * back to true.
     */
    boolean useNetwork = true;
    int page = 0;

    /**
     * Filters the list in place: an entry goes if any of its four uids (publisher, liked person,
     * data uid, entry uid) is non-empty and has no match in MemberStore; empty uids are not
     * checked.
     */
    private void removeInvalidDynamics(ArrayList<FamiDynamic> dynamics) {
        // 没有这个亲友了就删掉，删除后重新遍历
        for (FamiDynamic dynamic : dynamics) {
            if (!TextUtil.isEmpty(dynamic.getData().getPub_uid())
                    && MemberStore.findMember(dynamic.getData().getPub_uid()) == null) {
                dynamics.remove(dynamic);
                // Removing inside a for-each would make the next iteration throw
                // ConcurrentModificationException, so after each removal the loop breaks and the
                // scan restarts by recursion, one level deeper per removed entry.
                removeInvalidDynamics(dynamics);
                break;
            }
            if (!TextUtil.isEmpty(dynamic.getData().getBe_liker_uid())
                    && MemberStore.findMember(dynamic.getData().getBe_liker_uid()) == null) {
                dynamics.remove(dynamic);
                removeInvalidDynamics(dynamics);
                break;
            }
            if (!TextUtil.isEmpty(dynamic.getData().getUid())
                    && MemberStore.findMember(dynamic.getData().getUid()) == null) {
                dynamics.remove(dynamic);
                removeInvalidDynamics(dynamics);
                break;
            }
            if (!TextUtil.isEmpty(dynamic.getUid()) && MemberStore.findMember(dynamic.getUid()) == null) {
                dynamics.remove(dynamic);
                removeInvalidDynamics(dynamics);
                break;
            }
        }
    }

    ArrayList<FamiDynamic> loadLocalDynamics(String addtime) {
        // Cache rows for the current member older than the given cutoff, filtered before return.
        ArrayList<FamiDynamic> items = FamiCacheDao.getInstance(getActivity()).queryDynamics(getCurrentMember().getUid(), addtime);
        removeInvalidDynamics(items);
        return items;
    }

    void loadDynamics(int mode) {

        // The default cutoff is now, in seconds, which asks for the newest page.
        String addtime = String.valueOf(System.currentTimeMillis() / 1000);
        // Mode 1 is load-more, continuing from the add_time of the last shown entry; with nothing
        // shown there is no cutoff, so it only ends the load-more and clears loaded so a later
        // refresh can run.
        if (1 == mode) {
            if (dynamics == null || dynamics.size() == 0) {
                loaded = false;
                listView.setLoadMoreSuccess();
                return;
            }

            addtime = dynamics.get(dynamics.size() - 1).getAdd_time();
        }

        // The cache is used when useNetwork is false or no network is available; otherwise the
        // server page is requested and DynamicPageCallback receives the mode.
        if (!useNetwork || !NetworkUtils.isNetworkAvailable(getActivity())) {
            runTask(new LocalDynamicTask(this, addtime, mode));
        } else {
            FamiApi.getFriendsNewsFeed(getCurrentMember().getUid(), addtime, new DynamicPageCallback(this, mode));
        }
    }

    private void initViews(View rootView) {

        createLogBar(rootView);
        logBar.pageNameText.setText("亲友动态");
        logBar.subBtn.setVisibility(View.VISIBLE);
        logBar.subBtn.setText("全标已读");
        logBar.subBtn.setOnClickListener(new DynamicActionClickListener(this));

        listView = (ZrcListView) rootView.findViewById(R.id.list);
        loadingView = (LoadingView) rootView.findViewById(R.id.loadingView);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rlayout_none);

        // The list starts hidden behind the loading view; the first content comes from the cache
        // task started at the end of this method.
        loadingView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);

        listView.setOnItemClickListener(new DynamicItemClickListener(this));


        // 设置下拉刷新的样式
        com.renvador.app.lib.zrclistview.HeaderView header = new com.renvador.app.lib.zrclistview.HeaderView(getActivity());
        header.setTextColor(getResources().getColor(R.color.head_bg));
        header.setCircleColor(getResources().getColor(R.color.head_bg));
        listView.setHeadable(header);

        // 设置加载更多的样式
        com.renvador.app.lib.zrclistview.FooterView footer = new com.renvador.app.lib.zrclistview.FooterView(getActivity());
        footer.setCircleColor(getResources().getColor(R.color.head_bg));
        listView.setFootable(footer);
        listView.stopLoadMore();

        // 下拉刷新事件回调
        listView.setOnRefreshStartListener(new DynamicRefreshListener(this));

        // 加载更多事件回调
        listView.setOnLoadMoreStartListener(new DynamicLoadMoreListener(this));

        adapter = new DynamicAdapter(this, getActivity(), this.dynamics);
        listView.setAdapter(adapter);

        runTask(new LoadLocalDynamicsTask(this));
    }

    private void submitUnreadCount(ArrayList<FamiDynamic> dynamics) {
        // The whole list is passed to the task as one JSON string built with the shared Gson
        // instance.
        runTask(new UnreadCountTask(this).setParam(GsonHolder.getGson().toJson(dynamics)));
    }

    final void markAllRead() {
        runTask(new MarkAllReadTask(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FamiCacheDao.getInstance(getActivity()).self();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params declared on the layout's root are not
        // applied from a container.
        rootView = inflater.inflate(R.layout.fragment_dynamic, null);
        initViews(rootView);
        return rootView;
    }

    public void refreshData() {

        // While a refresh is already running, only the pull indicator is ended; otherwise the
        // newest page is loaded, from the network when available.
        if (loaded) {
            listView.setRefreshSuccess("");
        } else {
            useNetwork = true;
            loaded = true;
            loadDynamics(0);
        }
    }

    public void resetUnread() {
        page = 0;
    }
}

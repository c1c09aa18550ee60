/*
 * Processes a share-list response in the background and merges it into ShareCache. It reports
 * through publishProgress codes that onProgressUpdate turns into listener calls, and onFinished
 * then redraws every adapter. When refresh_window is not "1", the page is sorted and filtered, its
 * photos saved, each share merged into the cache, and the cache cleaned. When it is "1", the cache
 * is replaced by the server list plus locally stored shares. Both paths save the response through
 * the parent callback.
 */
package com.renvador.app.util;

import android.content.Context;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.FamiShareBase;

import java.util.ArrayList;

class ShareListTask extends FamiAsyncTask {

    final ShareListCallback parent;
    private final Context context;
    private final String uid;
    private final LoadType loadType;
    private final ShareListListener listener;

    ShareListTask(ShareListCallback parent, Context context, String uid, LoadType loadType, ShareListListener listener) {
        this.parent = parent;
        this.context = context;
        this.uid = uid;
        this.loadType = loadType;
        this.listener = listener;
    }

    @Override
    public String runInBackground(String... params) {
        String response = params[0];

        FamiShareBase temp = GsonHolder.getGson().fromJson(response, FamiShareBase.class);
        // A missing list becomes empty so the sort, filter and loops below can run.
        if (temp.getList() == null) {
            temp.setList(new ArrayList<FamiShare>());
        }

        if (!"1".equals(temp.getRefresh_window())) {
            ShareCache.sortShares(temp.getList());
            ShareCache.filterByMember(uid, temp.getList());

            for (FamiShare item : temp.getList()) {
                if (item.getPhoto_list() != null) {
                    for (FamiShare.Photo subItem : item.getPhoto_list()) {
                        // Before it is saved, each photo is tagged with its share's add time,
                        // author uid and mid, and its hot flag is set to "0".
                        subItem.setSharePostTime(item.getAdd_time());
                        subItem.setHot("0");
                        subItem.setmUid(item.getUid());
                        subItem.setMid(item.getMid());

                        FamiCacheDao.getInstance(context).savePhoto(subItem);
                    }
                }
            }

            if ("1".equals(temp.getIs_more())) {
            }

            if (temp.getList() == null || temp.getList().size() == 0) {
                if (LoadType.REFRESH == loadType) {
                    if ("1".equals(temp.getRefresh_window())) {
                        publishProgress(1);
                        return null;
                    }
                } else {
                    // An empty LOADMORE page reports code 2 (onNoMore) and stops before anything
                    // is merged or saved.
                    publishProgress(2);
                    return null;
                }
            }

            // addOrUpdateShare replaces shares already held and puts new ones at the front;
            // cleanShares then filters and re-sorts the whole cache, so it ends newest first.
            for (FamiShare item : temp.getList()) {
                ShareCache.addOrUpdateShare(item);
            }

            ShareCache.cleanShares(uid);

            {
                parent.cacheShares(response);
                // On REFRESH, parent.shares is the cache list itself, the same object getShares
                // returns, and code 3 goes to onLoadedMore. On LOADMORE it is only this page, and
                // code 5 goes to onRefreshed.
                if (LoadType.REFRESH == loadType) {
                    parent.shares = ShareCache.getShares();
                    publishProgress(3);
                } else {
                    parent.shares = temp.getList();
                    publishProgress(5);
                }
            }
        } else {
            // Clears and refills the existing cache list instead of assigning a new one, so every
            // holder of the getShares reference sees the new contents; the list must already
            // exist.
            ShareCache.getShares().clear();
            ShareCache.getShares().addAll(temp.getList());

            // Locally stored shares are appended after the server ones; cleanShares then filters
            // them and sorts them together by add time.
            ArrayList<FamiShare> offlineShares = FamiCacheDao.getInstance(context).queryLocalNewsList(uid);
            if (offlineShares.size() != 0) {
                ShareCache.getShares().addAll(offlineShares);
            }

            ShareCache.cleanShares(uid);
            parent.cacheShares(response);
            if (loadType == LoadType.REFRESH) {

                parent.shares = temp.getList();
                publishProgress(3);
            } else {

                parent.shares = temp.getList();
                // For LOADMORE, the load is marked finished before the list is delivered.
                publishProgress(6); // onLoadFinished
                publishProgress(3);
            }
        }

        return null;
    }

    @Override
    protected void onFinished(String s) {
        super.onFinished(s);

        // Runs after the background work, so adapters redraw once the cache changes are complete.
        ShareCache.notifyAdapters();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);

        // Codes with no case here are ignored.
        switch ((Integer) values[0]) {
            case 1: // onEmpty
                listener.onEmpty();

                return;
            case 2: // onNoMore
                listener.onNoMore();

                return;
            case 3: // onLoadedMore
                listener.onLoadedMore(parent.shares);
                return;
            case 4: // onRefreshFailed
                listener.onRefreshFailed();
                return;
            case 5: // onRefreshed
                listener.onRefreshed(parent.shares);
                return;
            case 6: // onLoadFinished
                listener.onLoadFinished();
                return;
        }
    }
}

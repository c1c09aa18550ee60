/*
 * Starts feed loads. fetchShares anchors the request on the cache: the first share's mid and add
 * time with direction "left" for REFRESH, and the last share's with "right" for LOADMORE. A
 * refresh first merges database shares into the cache, cleans it and redraws, then requests the
 * server and returns the cache at once. The server reply arrives through ShareListCallback. A
 * load-more asks the server when the network is up and otherwise pages in older shares from the
 * database. The paged methods only start a request whose reply goes to ShareFetchCallback.
 */
package com.renvador.app.util;

import android.content.Context;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.net.FamiApi;

import java.util.ArrayList;

public class ShareLoader {

    /**
     * 获取全局消息列表，支持下拉刷新，上拉加载。（包括所有好友）
     *
     * @param context 上下文
     * @param loadType 刷新/加载
     * @param uid 用户
     * @param listener 回调监听器
     * @return null-从网络加载 数据列表-从数据库加载
     */
    public static ArrayList<FamiShare> fetchShares(Context context, LoadType loadType, String uid
            , ShareListListener listener) {
        String direction;
        String midOfside; // 刷新状态下取列表从起，加载更多取列表末尾
        String timeOfSide;

        if (loadType == LoadType.REFRESH) {
            direction = "left";
        } else {
            direction = "right";
        }

        // An empty cache anchors at mid "0" and the current time in seconds; getShares must not
        // return null here.
        if (ShareCache.getShares().size() == 0) {
            midOfside = "0";
            timeOfSide = System.currentTimeMillis()/1000 + "";
        } else {
            midOfside = ShareCache.getShares().get(loadType == LoadType.REFRESH ? 0 : ShareCache.getShares().size() - 1).getMid();
            timeOfSide = ShareCache.getShares().get(loadType == LoadType.REFRESH ? 0 : ShareCache.getShares().size() - 1).getAdd_time();
        }

        ShareListCallback callback = new ShareListCallback(context, uid, loadType, listener);

        if (loadType != LoadType.LOADMORE) {

            // The arithmetic runs before the concatenation, so 1000 seconds plus 10 becomes
            // "1010", and database shares up to ten seconds ahead of now are included.
            ArrayList<FamiShare> shares = FamiCacheDao.getInstance(context).queryShares(uid, System.currentTimeMillis() / 1000 + 10 + "");
            for (FamiShare share : shares) {
                // Shares of type "-1" are never merged into the cache.
                if (!"-1".equals(share.getType())) {
                    ShareCache.addOrUpdateShare(share);
                }
            }

            ShareCache.cleanShares(uid);
            ShareCache.notifyAdapters();

            FamiApi.getMessage(uid, midOfside, direction, timeOfSide, callback);

            return ShareCache.getShares();

        } else {

            // Nothing cached means no anchor for older shares, so the listener gets onNoMore at
            // once.
            if (ShareCache.getShares().size() == 0) {
                listener.onNoMore();
            } else {
                if (NetworkUtils.isNetworkAvailable(context)) { // 加载更多/上拉加载
                    FamiApi.getMessage(uid, midOfside, direction, timeOfSide, callback);
                } else {

                    // Offline, reads database shares bounded by the last cached share's add time
                    // and filters them before merging.
                    ArrayList<FamiShare> moreShares = FamiCacheDao.getInstance(context)
                            .queryShares(uid, ShareCache.getShares().get(ShareCache.getShares().size() - 1).getAdd_time());
                    ShareCache.filterByMember(uid, moreShares);

                    // Size before merging: replacements keep the size, so only new shares change
                    // it. For example, a cache of 30 that receives 5 already-held shares stays at
                    // 30 and gets onNoMore.
                    int size = ShareCache.getShares().size();

                    for (FamiShare share : moreShares) {
                        if (!"-1".equals(share.getType())) {
                            ShareCache.addOrUpdateShare(share);
                        }
                    }

                    if (size == ShareCache.getShares().size()) {
                        listener.onNoMore();
                        return null;
                    }

                    ShareCache.cleanShares(uid);

                    ShareCache.notifyAdapters();

                    if (moreShares.size() == 0) {
                        listener.onNoMore();
                        return null;
                    }

                    return moreShares;
                }
            }
        }
        // Null means the request went to the server or onNoMore was already reported.
        return null;
    }

    /**
     * 以20为1页，按页加载
     * @param fid 如果群UID，空 不空查询某个特定
     * @param uids 好友UID列表
     * @param page 页码
     * @param listener 回调监听器
     * @return null
     */
    public static ArrayList<FamiShare> fetchSharesPage(Context context, LoadType loadType, String fid, String uids, String my,
                                                       String timeOfSide,
                                                       boolean refreshAtTop, int page,
                                                       final ShareListListener listener) {
        ShareFetchCallback callback = new ShareFetchCallback(loadType, listener);
        // The count grows by 20 per page and covers every page so far: page 0 requests 20, and
        // page 2 requests 60.
        FamiApi.getFriendMessages(fid, uids, timeOfSide, 20 + page * 20, callback);

        return null;
    }

    /**
     * 获取第一页
     */
    public static ArrayList<FamiShare> fetchSharesFirstPage(Context context, LoadType loadType, String fid, String uids, String my,
                                                            String timeOfSide, boolean refreshAtTop, final ShareListListener listener) {
        return fetchSharesPage(context, loadType, fid, uids, my, timeOfSide, refreshAtTop, 0, listener);
    }

}

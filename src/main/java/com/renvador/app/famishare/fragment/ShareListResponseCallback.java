/*
 * Handles the reply to a share list request. refreshMode 1 ends in the fragment's refresh
 * callbacks and mode 2 in its load-more callbacks. On success it merges the server shares into
 * ShareCache, cleans the cache, hands the raw response to the fragment and tells the fragment how
 * the load ended. On error in mode 2 it tries to page from the local cache instead. Both paths
 * dismiss the loading tip first.
 */
package com.renvador.app.famishare.fragment;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.FamiShareBase;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.ShareCache;
import com.renvador.app.util.TextUtil;

import java.util.ArrayList;

import org.json.JSONException;

class ShareListResponseCallback extends ApiRequest {
    final FamiShareFragment fragment;
    /**
     * Only modes 1 and 2 get their own handling. On error, any other value just dismisses the tip;
     * on success, an empty list with any value but 1 ends in onNoMore.
     */
    private final int refreshMode;

    ShareListResponseCallback(FamiShareFragment fragment, int refreshMode) {
        this.fragment = fragment;
        this.refreshMode = refreshMode;
    }

    @Override
    public void onError(int serverCode, int responseCode, String errorMsg) {
        super.onError(serverCode, responseCode, errorMsg);
        fragment.loadingTip.dismiss();
        if (refreshMode == 1) {
            LogUtil.log("FamiShareFragment", "刷新失败");
            fragment.onRefreshFailed();
        } else if (refreshMode == 2) {
            LogUtil.log("FamiShareFragment", "加载更多失败,尝试从本地加载更多");
            // With nothing cached there is no last share to page from, so the load just ends.
            if (ShareCache.getShares().size() == 0) {
                fragment.onLoadFinished();
            } else {
                // Local shares are queried using the add_time of the last cached share, then
                // filterByMember is applied with the current uid before they are merged.
                ArrayList<FamiShare> localShares = FamiCacheDao.getInstance(
                        fragment.getActivity()).queryShares(
                        fragment.getCurrentMember().getUid(),
                        ShareCache.getShares()
                                .get(ShareCache.getShares().size() - 1)
                                .getAdd_time());
                ShareCache.filterByMember(
                        fragment.getCurrentUid(), localShares);
                int sizeOld = ShareCache.getShares().size();
                for (final FamiShare share : localShares) {
                    ShareCache.addOrUpdateShare(share);
                }
                // An unchanged size means the local query added no new entries. With 20 cached and
                // 5 local shares, 3 of them new, the size becomes 23 and the list finishes with
                // data.
                if (sizeOld == ShareCache.getShares().size()) {
                    LogUtil.log("FamiShareFragment", "本地无更多数据");
                    fragment.onLoadFinished();
                } else {
                    ShareCache.cleanShares(
                            fragment.getCurrentMember().getUid());
                    fragment.finishRefreshWithData();
                }
            }
        }
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        super.onSuccess(response);
        LogUtil.log("FamiShareFragment", "访问成功");
        fragment.loadingTip.dismiss();
        FamiShareBase base = GsonHolder.getGson().fromJson(response,
                FamiShareBase.class);
        // A missing list is replaced by an empty one, so the loops and size checks below never
        // meet null.
        if (base.getList() == null) {
            base.setList(new ArrayList<FamiShare>());
        }
        // left_silence_time is parsed with 30 as the fallback and multiplied by 1000, so a value
        // of "45" gives 45000.
        fragment.refreshInterval = TextUtil.parseLongOr(base.getLeft_silence_time(), 30L) * 1000;
        // A refresh_window of "1" rebuilds the cache from scratch: server shares first, then the
        // locally stored news list. After that the load-more step starts, and the rest of this
        // method, including the is_more check, is skipped.
        if ("1".equals(base.getRefresh_window())) {
            LogUtil.log("FamiShareFragment", "需要重新建立Window");
            ShareCache.getShares().clear();
            ShareCache.getShares().addAll(base.getList());
            ArrayList<FamiShare> shares = FamiCacheDao.getInstance(
                    fragment.getActivity()).queryLocalNewsList(
                    fragment.getCurrentMember().getUid());
            if (shares.size() != 0) {
                ShareCache.getShares().addAll(shares);
            }
            ShareCache.cleanShares(fragment.getCurrentMember().getUid());
            fragment.applyShareListResponse(response);
            fragment.finishRefreshEmpty();
            fragment.startLoadingMore();
            return;
        }
        if ("1".equals(base.getIs_more())) {
            fragment.listView.startLoadMore();
        }
        // In mode 1 an empty list falls through to the shared steps below: nothing is added, but
        // the cache is still cleaned, the response applied and the refresh finished.
        if (base.getList() == null || base.getList().size() == 0) {
            if (refreshMode == 1) {
                if ("1".equals(base.getRefresh_window())) {
                    LogUtil.log("FamiShareFragment", "服务器无数据,此用户无分享");
                    fragment.onEmpty();
                    return;
                }
            } else {
                // 如果是加载更多返回0 Share，直接不更新timeline
                LogUtil.log("FamiShareFragment", "没有更多了_2");
                fragment.onNoMore();
                return;
            }
        }
        for (final FamiShare share : base.getList()) {
            ShareCache.addOrUpdateShare(share);
        }
        ShareCache.cleanShares(fragment.getCurrentMember().getUid());
        fragment.applyShareListResponse(response);
        if (refreshMode == 1) {
            LogUtil.log("FamiShareFragment", "刷新成功");
            fragment.finishRefreshEmpty();
        } else if (refreshMode == 2) {
            LogUtil.log("FamiShareFragment", "加载更多成功");
            fragment.finishRefreshWithData();
        }
    }
}

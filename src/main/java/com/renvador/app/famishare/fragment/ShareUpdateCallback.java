/*
 * Handles the server reply to ShareBatchUpdater's update request. Each returned share info is
 * matched to a cached share by mid. Deleted ones are removed from the cache and the local database
 * and reported; the others are attached to their share. Afterwards the cache is cleaned, likes are
 * shown again, the list is redrawn and the response goes to the fragment.
 */
package com.renvador.app.famishare.fragment;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.FamiShareInfo;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.HeartBeatReporter;
import com.renvador.app.util.ShareCache;

import java.util.ArrayList;

import org.json.JSONException;

class ShareUpdateCallback extends ApiRequest {
    final ShareBatchUpdater owner;

    ShareUpdateCallback (ShareBatchUpdater owner){
        this.owner = owner;
    }

    @Override
    public void onError(
            int serverCode,
            int responseCode,
            String errorMsg) {
        super.onError(serverCode, responseCode, errorMsg);
        // loadingFromHead is cleared on both the error path and the success path.
        owner.fragment.loadingFromHead = false;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        super.onSuccess(response);
        ArrayList<FamiShareInfo> ariList = GsonHolder.getGson().fromJson(response, new ShareInfoUpdateTypeToken(
                this)
                .getType());

        for (final FamiShareInfo info : ariList) {
            FamiShare share = ShareCache.findShare(info.mid, ShareCache.placeholderMid);
            // Infos for shares no longer in the cache are ignored, including their delete flags.
            if (share == null) {
                continue;
            }
            if ("1".equals(info.is_del)) {
                // Removal touches the in-memory cache, the stored share and the stored share info,
                // with a delete report sent in between.
                ShareCache.removeShare(share);
                FamiCacheDao.getInstance(owner.fragment.getActivity()).deleteShare(share,
                        owner.fragment.getCurrentMember().getUid());
                HeartBeatReporter.reportDeleteMids("服务器返回is_del=" + info.is_del, info.mid);
                FamiCacheDao.getInstance(owner.fragment.getActivity()).deleteShareInfo(
                        info,
                        owner.fragment.getCurrentMember().getUid());
            } else {
                share.setShareInfo(info);
            }
        }
        ShareCache.cleanShares(owner.fragment.getCurrentUid());
        owner.fragment.adapter.setShowLikes(true);
        owner.fragment.adapter.notifyDataSetChanged();
        owner.fragment.applyShareResponse(response);
        owner.fragment.loadingFromHead = false;
    }
}

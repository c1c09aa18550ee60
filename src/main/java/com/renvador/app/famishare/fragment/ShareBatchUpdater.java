/*
 * Refreshes share details for a window of up to ten cached shares near the visible list position.
 * onPreExecute picks the start index from the list view. runInBackground attaches stored share
 * info to the shares in that window and marks failed tasks. onFinished redraws the list and asks
 * the server for updates on the same window, with ShareUpdateCallback handling the reply.
 */
package com.renvador.app.famishare.fragment;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.FamiShareInfo;
import com.renvador.app.bean.FamiShareUpdate;
import com.renvador.app.bean.FamiTask;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.ShareCache;

import java.util.ArrayList;

class ShareBatchUpdater extends FamiAsyncTask {
    final FamiShareFragment fragment;
    private int startIndex = 0;
    /**
     * Set in runInBackground and reused by onFinished, so both phases walk the same range.
     */
    private int endIndex = 0;
    /**
     * Filled in onFinished and passed to FamiApi.getMessageUpdate; entries are only ever appended.
     */
    ArrayList<FamiShareUpdate> updates = new ArrayList<FamiShareUpdate>();

    ShareBatchUpdater (FamiShareFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public String runInBackground(String... params) {
        // This covers at most ten shares from startIndex. With 25 shares and start 3 the end is
        // 13; with 8 shares it is 8. If the start is past the end of the list, end equals the size
        // and the loop does not run.
        endIndex = ShareCache.getShares().size() - startIndex > 10 ? startIndex
                + 10 : ShareCache.getShares().size();
        for (int i = startIndex; i < endIndex; i++) {
            if(ShareCache.placeholderMid.equals(ShareCache.getShares().get(i).getMid())){
                continue;
            }
            FamiShareInfo info = FamiCacheDao.getInstance(fragment.getActivity()).getShareInfo(
                    ShareCache.getShares().get(i).getMid(),
                    fragment.getCurrentMember().getUid());
            FamiTask task = FamiCacheDao
                    .getInstance(fragment.getActivity())
                    .getTask(fragment.getCurrentMember().getUid(),
                            ShareCache.getShares().get(i).getClient_sign() + "000");
            if (task != null && "4".equals(task.getStatus())) {
                ShareCache.getShares().get(i).setSee_count("failed");
            }
            if (info != null) {
                FamiShare share = ShareCache.getShares().get(i);
                share.setShareInfo(info);
            }
        }
        ShareCache.cleanShares(fragment.getCurrentMember().getUid());
        return null;
    }

    @Override
    protected void onFinished(String result) {
        super.onFinished(result);
        fragment.adapter.notifyDataSetChanged();
        int i = 0;
        ShareUpdateCallback res = new ShareUpdateCallback(this);
        // The extra size check stops the loop if the cached list now holds fewer entries than
        // endIndex.
        for (i = startIndex; ((i < endIndex) && (ShareCache.getShares().size() > i)); i++) {
            if(ShareCache.placeholderMid.equals(ShareCache.getShares().get(i).getMid())){
                continue;
            }
            FamiShareUpdate update = new FamiShareUpdate();
            update.setUid(ShareCache.getShares().get(i).getUid());
            update.setMid(ShareCache.getShares().get(i).getMid());
            update.setLast_update_time(ShareCache.getShares().get(i).getInfoLastUpdateTime());

            updates.add(update);
        }
        FamiApi.getMessageUpdate(fragment.getCurrentMember().getUid(), updates, res);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The window starts two rows above the first visible one, clamped to zero: a first visible
        // position of 5 gives 3, and a position of 1 gives 0.
        startIndex = fragment.listView.getFirstVisiblePosition() - 2;
        if (startIndex < 0) {
            startIndex = 0;
        }
    }
}

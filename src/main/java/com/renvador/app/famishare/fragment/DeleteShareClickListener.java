/*
 * Deletes the share at a fixed list position when clicked. It removes the share from the in-memory
 * ShareCache and redraws the list, falling back to the empty view when nothing is left. It then
 * broadcasts the deletion so the message list can refresh, updates the local cache database and
 * reports the removed mid.
 */
package com.renvador.app.famishare.fragment;

import android.content.Intent;
import android.view.View;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.HeartBeatReporter;
import com.renvador.app.util.ShareCache;
import com.renvador.app.util.ShareTasks;

/**
 * 删除分享点击事件
 */
class DeleteShareClickListener implements View.OnClickListener {
    /**
     * Index into ShareCache.getShares(), captured when the listener is built; at click time it
     * must still point at the intended share.
     */
    private final int position;
    final FamiShareFragment fragment;

    DeleteShareClickListener(FamiShareFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        //统计删除消息事件
        EventLogger.logEvent(fragment.getActivity(), "Msg_Del", "");

        // The mid and the client-side id are read before removal, because the broadcast and the
        // report below still need them.
        FamiShare share = ShareCache.getShares().get(position);
        String mid = share.getMid();
        String localId = share.getClient_sign();

        ShareCache.removeShare(share);

        fragment.adapter.setShowLikes(false);
        fragment.adapter.notifyDataSetChanged();

        // 如果已无可显示分享，直接显示空视图
        if (ShareCache.getShares().size() == 0) {
            fragment.listView.stopLoadMore();
            // The empty view is built only once; later deletions that empty the list reuse it.
            if (fragment.emptyView == null) {
                fragment.showEmptyView();
            }
            fragment.adapter.setShowLikes(false);
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.setRefreshSuccess("");
        }

        // 广播通知刷新消息列表
        Intent intent = new Intent();
        intent.putExtra("model", "message");
        intent.putExtra("mid", mid);
        intent.putExtra("action", "del_message_mine");
        intent.putExtra("localId",localId);
        intent.setAction("com.renvador.app.famishare.refresh_news");
        fragment.getActivity().sendBroadcast(intent);

        ShareTasks.addOwnShare(fragment.getActivity(), fragment.getCurrentMember().getUid(), share);
        // Both cache deletions pass the current member's uid along with the share.
        FamiCacheDao.getInstance(fragment.getActivity()).deleteShare(share, fragment.getCurrentMember().getUid());

        HeartBeatReporter.reportDeleteMids("用户主动删除:" + getClass().getSimpleName(), mid);

        //删除分享信息
        FamiCacheDao.getInstance(fragment.getActivity()).deleteShareInfo(share.getShareInfo(),fragment.getCurrentMember().getUid());
        if (ShareCache.placeholderMid.equals(share.getMid())) {
        }
    }
}

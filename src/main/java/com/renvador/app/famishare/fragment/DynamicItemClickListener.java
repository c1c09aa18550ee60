/*
 * Responds to a tap on a dynamic: it marks the item read in memory and in the local cache, logs
 * the event, then opens a page chosen by the item's controller string. Share-related types open
 * FamiShareDetailActivity with mid, mUid and replyUid, where mUid comes from a different field for
 * each type. Avatar changes open FamiUserInfoActivity, and family events open
 * FamilyDetailActivity. A controller that matches none of the checks gets only the read marking
 * and the logging.
 */
package com.renvador.app.famishare.fragment;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.activity.fami.FamilyDetailActivity;
import com.renvador.app.famishare.activity.friends.FamiUserInfoActivity;
import com.renvador.app.famishare.activity.share.FamiShareDetailActivity;
import com.renvador.app.lib.zrclistview.ZrcItemClickListener;
import com.renvador.app.lib.zrclistview.ZrcListView;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.FamiCacheDao;

/**
 * 点击某个动态时触发
 */
class DynamicItemClickListener implements ZrcItemClickListener {
    final FamiDynamicFragment fragment;

    DynamicItemClickListener(FamiDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        // 点击某一项，设置为已读状态
        fragment.dynamics.get(position).setIs_read("1");
        fragment.adapter.notifyDataSetChanged();

        EventLogger.logEvent(fragment.getActivity(), "Do-Trend", "");

        // Read for every type, so each dynamic's data must be non-null even when the branch taken
        // does not use the mid.
        String share_mid = fragment.dynamics.get(position).getData().getMid();

        FamiCacheDao.getInstance(fragment.getActivity()).updateDynamic(fragment.getCurrentMember().getUid(), fragment.dynamics.get(position));

        // 根据不同type，跳转到不同的页面
        if ("add_message_like".equals(fragment.dynamics.get(position).getController())) {
            // #点赞
            // mid：被点赞的id
            // replyUid：点赞人id
            // mUid：被点赞人id
            fragment.startActivity(new Intent(fragment.getActivity(), FamiShareDetailActivity.class)
                    .putExtra("mid", share_mid)
                    .putExtra("mUid",fragment.dynamics.get(position).getData().getBe_liker_uid())
                    .putExtra("replyUid",fragment.dynamics.get(position).getData().getUid()));
        }

        // For a published share, the publisher is both mUid and replyUid.
        if ("pub_message".equals(fragment.dynamics.get(position).getController())) {
            //发表分享
            fragment.startActivity(new Intent(fragment.getActivity(), FamiShareDetailActivity.class)
                    .putExtra("mid", share_mid)
                    .putExtra("mUid",fragment.dynamics.get(position).getData().getUid())
                    .putExtra("replyUid",fragment.dynamics.get(position).getData().getUid()));
        }
        // For a comment, mUid is the share's publisher (pub_uid) and replyUid is the commenter.
        if ("add_message_comment".equals(fragment.dynamics.get(position).getController())) {
            //评论
            fragment.startActivity(new Intent(fragment.getActivity(), FamiShareDetailActivity.class)
                    .putExtra("mid", share_mid)
                    .putExtra("mUid",fragment.dynamics.get(position).getData().getPub_uid())
                    .putExtra("replyUid",fragment.dynamics.get(position).getData().getUid()));
        }
        // For views, mUid comes from the dynamic itself rather than from its data.
        if ("add_see_message_count_batch".equals(fragment.dynamics.get(position).getController())) {
            //浏览分享
            fragment.startActivity(new Intent(fragment.getActivity(), FamiShareDetailActivity.class)
                    .putExtra("mid", share_mid)
                    .putExtra("mUid",fragment.dynamics.get(position).getUid())
                    .putExtra("replyUid",fragment.dynamics.get(position).getData().getUid()));
        }
        // Only the uid is passed here; no mid is needed.
        if ("change_avatar_of_user_info".equals(fragment.dynamics.get(position).getController())) {
            //用户更新头像,点击查看用户信息
            Intent intent = new Intent(fragment.getActivity(), FamiUserInfoActivity.class);
            intent.putExtra("uid", fragment.dynamics.get(position).getData().getUid());
            fragment.startActivity(intent);
        }
        // All four family event types open the same family page, keyed by fid.
        if ("create_family".equals(fragment.dynamics.get(position).getController())
                || "addmembers_to_family".equals(fragment.dynamics.get(position).getController())
                || "update_family_avatar".equals(fragment.dynamics.get(position).getController())
                || "update_family_name".equals(fragment.dynamics.get(position).getController())) {
            fragment.startActivity(new Intent(fragment.getActivity(), FamilyDetailActivity.class)
                    .putExtra("fid", fragment.dynamics.get(position).getData().getFid()));
        }
        // Activation reuses the share detail page, with the data uid as both mUid and replyUid.
        if ("set_activate_nickname".equals(fragment.dynamics.get(position).getController())) {
            //用户激活
            fragment.startActivity(new Intent(fragment.getActivity(), FamiShareDetailActivity.class)
                    .putExtra("mid", share_mid)
                    .putExtra("mUid",fragment.dynamics.get(position).getData().getUid())
                    .putExtra("replyUid",fragment.dynamics.get(position).getData().getUid()));
        }
    }
}

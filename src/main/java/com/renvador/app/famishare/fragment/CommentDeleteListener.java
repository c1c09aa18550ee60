/*
 * Click handler that takes one comment off its share. It edits the share held in ShareCache,
 * broadcasts the edited share as JSON, saves its share info through FamiCacheDao, redraws the list
 * and then passes the ids to ShareTasks. Everything depends on finding the share in ShareCache; if
 * the lookup returns null, the click does nothing.
 */
package com.renvador.app.famishare.fragment;

import android.content.Intent;
import android.view.View;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.FamiShare.Comment;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.ShareCache;
import com.renvador.app.util.ShareTasks;

class CommentDeleteListener implements View.OnClickListener {
    final FamiShareFragment fragment;
    private final Comment comment;

    CommentDeleteListener (FamiShareFragment fragment, Comment comment){
        this.fragment = fragment;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        String cid = comment.getCid();
        String client_sign = comment.getClient_sign();
        // 直接修改最终数据和缓存中的数据
        FamiShare shareObj = ShareCache.findShare(comment.getMid(), ShareCache.placeholderMid);
        if (shareObj != null) {
            // remove(Object) drops the first element equal to this comment. If none matches, the
            // list stays unchanged and the broadcast, save and redraw still run.
            shareObj.getComment_list().remove(comment);
            Intent intent = new Intent("update_photos_album_fater_comment_or_like");
            intent.putExtra("data", GsonHolder.getGson().toJson(shareObj));
            fragment.getActivity().sendBroadcast(intent);
            FamiCacheDao.getInstance(fragment.getActivity()).saveShareInfo(
                    shareObj.getShareInfo(),
                    fragment.getCurrentMember().getUid());
            // Likes are hidden for this redraw; ShareUpdateCallback turns them back on after its
            // update pass.
            fragment.adapter.setShowLikes(false);
            fragment.adapter.notifyDataSetChanged();
            ShareTasks.addComment(
                    fragment.getActivity(),
                    comment.getMid(),
                    fragment.getCurrentMember().getUid(),
                    cid,
                    shareObj.getUid(),
                    client_sign);
        }
    }
}

/*
 * Handles a tap on a comment in a share row. The user's own comment opens the comment actions
 * through onCommentClick, while another member's comment starts a reply through onSendComment,
 * carrying that author's uid and nickname.
 */
package com.renvador.app.famishare.adapter;

import android.view.View;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.util.MemberStore;

import java.util.ArrayList;

class CommentReplyClickListener implements View.OnClickListener {
    final FamiShareAdapter adapter;
    private final int position;
    private final ArrayList comments;
    private final int commentPosition;

    CommentReplyClickListener(FamiShareAdapter adapter, int position,
            ArrayList comments, int commentPosition) {
        this.adapter = adapter;
        this.position = position;
        this.comments = comments;
        this.commentPosition = commentPosition;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while isSelfShare holds for the row.
        if (!adapter.isSelfShare(position)) {
            // The comment uid is turned into a string before comparing with getCurrentUid. A match
            // means the user's own comment, which goes to onCommentClick.
            if ((((FamiShare.Comment) comments.get(commentPosition)).getUid() + "")
                    .equals(adapter.listener.getCurrentUid()))
                adapter.listener.onCommentClick(position, commentPosition);
            else {
                // onSendComment gets the row position, the author uid as a string, and a nickname
                // found in MemberStore by that uid. When findMember returns null, the nickname is
                // an empty string. The lookup runs twice: once for the null check and once to read
                // getNickname.
                adapter.listener
                        .onSendComment(position,
                                "" + ((FamiShare.Comment) comments.get(commentPosition)).getUid(), MemberStore
                                .findMember(((FamiShare.Comment) comments
                                        .get(commentPosition)).getUid() + "") == null ? ""
                                : MemberStore.findMember(((FamiShare.Comment) comments
                                        .get(commentPosition)).getUid() + "")
                                        .getNickname());
            }
        }
    }
}

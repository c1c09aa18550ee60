/*
 * Handles a long press on one comment of a share row and routes it to the adapter listener by
 * comment author, unless isSelfShare is true for that row.
 */
package com.renvador.app.famishare.adapter;

import android.view.View;

import com.renvador.app.bean.FamiShare;

import java.util.ArrayList;

class CommentLongClickListener implements View.OnLongClickListener {
    final FamiShareAdapter adapter;
    private final int position;
    private final ArrayList comments;
    private final int commentPosition;

    CommentLongClickListener(FamiShareAdapter adapter, int position,
            ArrayList comments, int commentPosition) {
        this.adapter = adapter;
        this.position = position;
        this.comments = comments;
        this.commentPosition = commentPosition;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!adapter.isSelfShare(position)) {
            // The numeric comment uid is joined with an empty string so it can be compared with
            // the current uid string. The user's own comment goes to onCommentClick, and any other
            // comment goes to onDeleteClick with only the row position.
            if ((((FamiShare.Comment) comments.get(commentPosition)).getUid() + "")
                    .equals(adapter.listener.getCurrentUid()))
                adapter.listener.onCommentClick(position, commentPosition);
            else
                adapter.listener.onDeleteClick(position);
        }
        // Returning false reports the long press as unhandled, so the view may also deliver a
        // normal click when the finger lifts.
        return false;
    }
}

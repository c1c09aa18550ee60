/*
 * Click handler bound to one comment. It puts that comment's text on the system clipboard and
 * confirms with a toast whose text comes from the owning fragment's string resources.
 */
package com.renvador.app.famishare.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.renvador.app.bean.FamiShare.Comment;
import com.renvador.app.famishare.R;
import com.renvador.app.util.ToastUtil;

class CommentCopyListener implements View.OnClickListener {
    final FamiShareFragment fragment;
    private final Comment comment;

    CommentCopyListener (FamiShareFragment fragment, Comment comment){
        this.fragment = fragment;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // The fragment's activity supplies the clipboard service and the toast context, so the
        // fragment must still be attached when the click arrives.
        ClipboardManager cm = (ClipboardManager) fragment.getActivity().getSystemService(
                Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setText(comment.getContent());
        ToastUtil.showText(fragment.getActivity(), fragment.getResources().getString(R.string.has_copy));
    }
}

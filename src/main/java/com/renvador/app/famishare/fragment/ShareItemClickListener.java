/*
 * Tapping any share row only hides the comment keyboard through FamiShareFragment. The position
 * and id are ignored, so no detail page is opened.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

import com.renvador.app.lib.zrclistview.ZrcItemClickListener;
import com.renvador.app.lib.zrclistview.ZrcListView;

/**
 * 分享项点击事件
 */
class ShareItemClickListener implements ZrcItemClickListener {
    final FamiShareFragment fragment;

    ShareItemClickListener(FamiShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        fragment.hideCommentKeyboard();
    }
}

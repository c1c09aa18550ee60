/*
 * Placeholder item-click listener for the photo list that ignores every tap. It keeps a fragment
 * reference but never reads it.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

import com.renvador.app.lib.zrclistview.ZrcItemClickListener;
import com.renvador.app.lib.zrclistview.ZrcListView;

class EmptyItemClickListener implements ZrcItemClickListener{
    final FamiPhotoFragment fragment;

    EmptyItemClickListener(FamiPhotoFragment fragment) {

        this.fragment = fragment;
    }

    /**
     * Position and id are both unused, so tapping any row has no effect.
     */
    @Override
    public void onItemClick(ZrcListView listView, View view, int position, long id) {
    }
}

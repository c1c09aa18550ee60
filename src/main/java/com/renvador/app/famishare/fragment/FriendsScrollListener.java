/*
 * Keeps the floating letter label in step with the friends list, using the first visible position
 * i on every scroll.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.renvador.app.bean.FamiMember;

class FriendsScrollListener implements AbsListView.OnScrollListener {
    final FamiFriendsFragment fragment;

    FriendsScrollListener(FamiFriendsFragment famifriendsfragment) {
        fragment = famifriendsfragment;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
    	
        // The label shows the letter of the member at i - 1. For example, i = 3 shows
        // members.get(2)'s letter. At i = 0 or with no members it is hidden and blank.
        fragment.letterText.setText(fragment.members.size() == 0 ? "" : i < 1 ? "" : ((FamiMember) fragment.members.get(i - 1)).getFirstLetter());
        fragment.letterText.setVisibility(fragment.members.size() == 0 ? View.GONE : i != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
    }
}

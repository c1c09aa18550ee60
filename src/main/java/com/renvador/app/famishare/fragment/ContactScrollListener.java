/*
 * Scroll listener that keeps a floating letter label in step with the list, showing the first
 * letter of the member at the top of the visible rows.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.renvador.app.bean.FamiMember;

class ContactScrollListener implements AbsListView.OnScrollListener {

    final FamiFriendsInvateFragment fragment;
    ContactScrollListener(FamiFriendsInvateFragment param) {
        fragment=param;
    }

    @Override
    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2,
                         int paramInt3) {
        // paramInt1 is the first visible row and row 0 is the header, so row 5 shows the letter of
        // selectedMembers index 4. An empty list, or the header at the top, gives an empty and
        // hidden label.
        fragment.letterText.setText(fragment.selectedMembers
                .size() == 0 ? "" : paramInt1 < 1 ? ""
                : ((FamiMember) fragment.selectedMembers
                .get(paramInt1 - 1)).getFirstLetter());

        fragment.letterText
                .setVisibility(fragment.selectedMembers
                        .size() == 0 ? View.GONE : paramInt1 == 0 ? View.GONE
                        : View.VISIBLE);
    }

    @Override
    public void onScrollStateChanged(AbsListView paramAbsListView,
                                     int paramInt) {}
}

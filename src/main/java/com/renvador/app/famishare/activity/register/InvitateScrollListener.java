/*
 * While the contact list scrolls, shows the first letter of the top visible contact in a floating
 * label, hiding the label when the list is empty.
 */
package com.renvador.app.famishare.activity.register;

import android.view.View;
import android.widget.AbsListView;

import com.renvador.app.bean.FamiMember;

class InvitateScrollListener implements AbsListView.OnScrollListener {
    final RegisterInvitateMembers members;

    InvitateScrollListener(RegisterInvitateMembers members) {
        this.members = members;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // firstVisibleItem indexes displayList directly, so the label follows whichever row is
        // currently at the top.
        members.letterText.setText(members.displayList.size() == 0 ? "" : ((FamiMember) members.displayList
                .get(firstVisibleItem)).getFirstLetter());
        members.letterText.setVisibility(members.displayList.size() == 0 ? View.GONE
                : View.VISIBLE);
    }

    /** 滚动状态改变时调用 **/
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}

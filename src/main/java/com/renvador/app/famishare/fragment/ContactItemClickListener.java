/*
 * Item-click handler for the invite fragment's list. It ignores the header row, logs a
 * Friends_Info event, and opens the user-info screen for the tapped member, passing that member's
 * uid.
 */
package com.renvador.app.famishare.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.famishare.activity.friends.FamiUserInfoActivity;
import com.renvador.app.util.EventLogger;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final FamiFriendsInvateFragment fragment;

    ContactItemClickListener(FamiFriendsInvateFragment param) {
        fragment = param;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView,
                            View paramView, final int position, long paramLong) {
        // position 0 is the list header
        if (position == 0) {
            return;
        }

        EventLogger.logEvent(fragment.getActivity(),
            "Friends_Info", "");

        // List positions are one ahead of selectedMembers because the header takes row 0, so
        // tapping position 3 reads index 2.
        final String uid=  ((FamiMember) fragment.selectedMembers.get(position - 1))
                    .getUid();
        final Intent intent = new Intent(fragment.getActivity(),
                FamiUserInfoActivity.class);
        intent.putExtra("uid", uid);
        fragment.startActivity(intent);
    }
}

package com.renvador.app.famishare.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvador.app.famishare.activity.friends.FamiUserInfoActivity;
import com.renvador.app.util.EventLogger;

/**
 * Opens the info screen of the tapped relative. Position 0 is the list header, so member i sits
 * at position i + 1.
 */
class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final FamiFriendsFragment fragment;

    FriendItemClickListener(FamiFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            return;
        }
        EventLogger.logEvent(fragment.getActivity(), "Friends_Info", "");
        fragment.startActivity(new Intent(fragment.getActivity(), FamiUserInfoActivity.class)
                .putExtra("uid", fragment.members.get(position - 1).getUid()));
    }
}

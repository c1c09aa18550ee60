package com.renvador.app.famishare.fragment;

import android.view.View;

import com.renvador.app.famishare.activity.MainActivity;

/**
 * The title's "invite relatives" button opens the invite screen with the bottom bar hidden, as
 * the main screen does for an "invitate" result.
 */
class FriendsAddClickListener implements View.OnClickListener {
    final FamiFriendsFragment fragment;

    FriendsAddClickListener(FamiFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.getActivity()).showInviteTab();
        ((MainActivity) fragment.getActivity()).setBottomVisible(false);
    }
}

/*
 * Switches the host activity to its circles tab when clicked.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

import com.renvador.app.famishare.activity.MainActivity;

class OpenMainMenuListener implements View.OnClickListener {
    final FamiFriendsFragment fragment;

    OpenMainMenuListener(FamiFriendsFragment famifriendsfragment) {
        fragment = famifriendsfragment;
    }

    @Override
    public void onClick(View view) {
        ((MainActivity)fragment.getActivity()).showCirclesTab();
    }
}

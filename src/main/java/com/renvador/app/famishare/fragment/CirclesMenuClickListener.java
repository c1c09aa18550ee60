/*
 * Click action that erases the saved welcome-screen URL by storing an empty string, then confirms
 * with a toast. It reaches the detail fragment through the long-click listener that owns it.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

import com.renvador.app.famishare.activity.MainActivity;

class CirclesMenuClickListener implements View.OnClickListener {
    final FamiCirclesFragment fragment;

    CirclesMenuClickListener(FamiCirclesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.getActivity()).showFriendsTab();
        ((MainActivity) fragment.getActivity()).setBottomVisible(true);
    }
}

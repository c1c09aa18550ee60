/*
 * Switches MainActivity to its friends tab on click. Because of the cast, the fragment must be
 * hosted by MainActivity, or a ClassCastException is thrown.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

import com.renvador.app.famishare.activity.MainActivity;

/**
 * 主页动作点击事件
 */
class MainActivityActionClickListener implements View.OnClickListener {
    final FamiCirclesFragment fragment;

    MainActivityActionClickListener(FamiCirclesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((MainActivity) fragment.getActivity()).showFriendsTab();
    }
}

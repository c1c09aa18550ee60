/*
 * Selects tab index 2 in MainActivity and hides the log-bar tip layout. Because of the cast,
 * FamiCirclesFragment must be hosted by MainActivity.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

import com.renvador.app.famishare.activity.MainActivity;

/**
 * 点击切换主界面标签
 */
class OpenMainTabClickListener implements View.OnClickListener {
    final FamiCirclesFragment fragment;

    OpenMainTabClickListener(FamiCirclesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((MainActivity) fragment.getActivity()).selectTab(2);
        fragment.logBar.tipLayout.setVisibility(View.GONE);
    }
}

/*
 * Tap handler that opens FamiGameActivity, using the share fragment's host activity as the
 * intent's context and starting it through the fragment.
 */
package com.renvador.app.famishare.fragment;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.activity.game.FamiGameActivity;

class OpenGameClickListener implements View.OnClickListener {
    final FamiShareFragment fragment;

    OpenGameClickListener(FamiShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), FamiGameActivity.class));
    }
}

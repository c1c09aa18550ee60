/*
 * Long-press handler that opens EveryDayLikedActivity from the fragment.
 */
package com.renvador.app.famishare.fragment;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.activity.everyday.EveryDayLikedActivity;

class LikedLongClickListener implements View.OnLongClickListener {
    final FamiShareFragment fragment;

    LikedLongClickListener (FamiShareFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(),
                EveryDayLikedActivity.class));
        // Returning true consumes the long press, so the view does not also fire its click
        // listener.
        return true;
    }
}

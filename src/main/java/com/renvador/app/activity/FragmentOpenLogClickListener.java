/*
 * Starts LogActivity from the fragment, using the fragment's host activity as the intent context,
 * whenever the bound view is clicked.
 */
package com.renvador.app.activity;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.activity.LogActivity;

class FragmentOpenLogClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    FragmentOpenLogClickListener(BaseFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), LogActivity.class));
    }
}

/*
 * Runs the wrapped listener when one was supplied and afterwards dismisses the fragment's dialog;
 * a null listener turns the click into a plain dismiss of that dialog.
 */
package com.renvador.app.activity;

import android.view.View;

class FragmentClickWrapperB implements View.OnClickListener {
    final BaseFragment fragment;
    private final View.OnClickListener listener;

    FragmentClickWrapperB(BaseFragment fragment, View.OnClickListener listener){
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        ((BaseFragment)fragment).dialog.dismiss();
    }
}

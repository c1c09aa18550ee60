/*
 * Fragment version of the dialog click wrapper: runs the wrapped listener if it is non-null, then
 * dismisses the fragment's dialog, so the listener runs while the dialog is still shown.
 */
package com.renvador.app.activity;

import android.view.View;

class FragmentClickWrapper implements View.OnClickListener {
    final BaseFragment fragment;
    private final View.OnClickListener listener;

    FragmentClickWrapper(BaseFragment fragment, View.OnClickListener listener){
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

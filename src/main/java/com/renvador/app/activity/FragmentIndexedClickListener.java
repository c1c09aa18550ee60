/*
 * Routes a fragment dialog click to one entry of a listener array, dismissing the fragment's
 * dialog before the chosen listener runs.
 */
package com.renvador.app.activity;

import android.view.View;

class FragmentIndexedClickListener implements View.OnClickListener {
    final BaseFragment fragment;
    private final int index;
    private final View.OnClickListener[] listeners;

    FragmentIndexedClickListener(BaseFragment fragment, View.OnClickListener[] listeners, int index){
        this.fragment = fragment;
        this.listeners=listeners;
        this.index = index;
    }

    public void onClick(View v) {
        ((BaseFragment)fragment).dialog.dismiss();
        // A null entry means the button only closes the dialog; index must be within the array
        // bounds.
        if (listeners[index]!=null) {
            listeners[index].onClick(v);
        }
    }
}

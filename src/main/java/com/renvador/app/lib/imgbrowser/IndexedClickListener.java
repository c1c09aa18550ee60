/*
 * Binds one entry of a shared listener array to a dialog item. Clicking closes the fragment's
 * action dialog, then runs the listener at the stored index.
 */
package com.renvador.app.lib.imgbrowser;

import android.view.View;

class IndexedClickListener implements View.OnClickListener {

    final ImageDetailFragment fragment;
    private final View.OnClickListener[] listeners;
    private final int index;

    IndexedClickListener(final ImageDetailFragment fragment, View.OnClickListener[] listeners, int index) {
        this.fragment = fragment;
        this.listeners = listeners;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        fragment.actionDialog.dismiss();
        // A null slot still dismisses the dialog but does nothing else.
        if(listeners[index] != null) {
            listeners[index].onClick(v);
        }
    }
}

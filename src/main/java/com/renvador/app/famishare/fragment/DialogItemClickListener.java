/*
 * Binds one row of the detail fragment's action dialog to the listener at the same position in a
 * shared array. A tap closes the dialog first, then runs that listener.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

class DialogItemClickListener implements View.OnClickListener {
    final FamiPhotoDetailFragment fragment;
    private final View.OnClickListener[] listeners;
    private final int index;

    DialogItemClickListener(FamiPhotoDetailFragment fragment, View.OnClickListener[] listeners, int index) {
        this.fragment = fragment;
        this.listeners = listeners;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        fragment.actionDialog.dismiss();
        // A null slot only closes the dialog. The index must lie inside the array, or the lookup
        // throws.
        if (listeners[index] != null) {
            listeners[index].onClick(v);
        }
    }
}

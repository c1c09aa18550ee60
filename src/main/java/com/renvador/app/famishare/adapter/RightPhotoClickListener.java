/*
 * Passes a tap on a row's right photo to PhotoRowAdapter's listener as onRangeChanged(row, 2). It
 * does nothing while no listener is set.
 */
package com.renvador.app.famishare.adapter;

import android.view.View;

class RightPhotoClickListener implements View.OnClickListener {
    final PhotoRowAdapter adapter;
    private final int position;

    RightPhotoClickListener(PhotoRowAdapter adapter, int position) {
        this.adapter=adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onRangeChanged(position, 2);
        }
    }
}

/*
 * Passes the captured row position to the adapter listener's onMoreClick on each tap; the click
 * carries no other data.
 */
package com.renvador.app.famishare.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final FamiShareAdapter adapter;
    private final int position;

    PositionClickListener(FamiShareAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onMoreClick(position);
    }
}

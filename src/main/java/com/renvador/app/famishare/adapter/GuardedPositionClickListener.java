package com.renvador.app.famishare.adapter;

import android.view.View;

class GuardedPositionClickListener implements View.OnClickListener {
    final FamiShareAdapter adapter;
    private final int position;

    GuardedPositionClickListener(FamiShareAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A comment starts only when isSelfShare is false for this position. Otherwise the tap
        // is ignored.
        if (!adapter.isSelfShare(position))
            adapter.listener.onDeleteClick(position);
    }
}

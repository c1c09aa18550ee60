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
        // A comment starts only when bisRetryShare is false for this position. Otherwise the tap
        // is ignored.
        if (!adapter.bisRetryShare(position))
            adapter.listener.commentOnShare(position);
    }
}

/*
 * Opens FamiGameActivity from the adapter's context on a tap, with no extras and no dependence on
 * which row was clicked.
 */
package com.renvador.app.famishare.adapter;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.activity.game.FamiGameActivity;

class FamiGameClickListener implements View.OnClickListener {
    final FamiShareAdapter adapter;

    FamiGameClickListener(FamiShareAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.context.startActivity(new Intent(adapter.context,
                FamiGameActivity.class));
    }
}

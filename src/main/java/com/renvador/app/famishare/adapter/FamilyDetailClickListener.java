/*
 * Opens FamilyDetailActivity for the first family id of the share at the captured row position,
 * passed as the fid extra.
 */
package com.renvador.app.famishare.adapter;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.activity.fami.FamilyDetailActivity;

class FamilyDetailClickListener implements View.OnClickListener {
    final FamiShareAdapter adapter;
    private final int position;

    FamilyDetailClickListener(FamiShareAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The share list is read at click time, so the position must still be in range and
        // getFid_list must hold at least one entry.
        adapter.context.startActivity(new Intent(adapter.context,
                FamilyDetailActivity.class).putExtra("fid",
                adapter.shares.get(position).getFid_list().get(0)));
    }
}

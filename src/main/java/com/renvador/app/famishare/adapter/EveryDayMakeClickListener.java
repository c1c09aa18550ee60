/*
 * Opens EveryDayMakeActivity from the adapter's context when the bound view is tapped. The adapter
 * reference is kept only to reach that context.
 */
package com.renvador.app.famishare.adapter;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.activity.everyday.EveryDayMakeActivity;

class EveryDayMakeClickListener implements View.OnClickListener {
    final FamiShareAdapter adapter;

    EveryDayMakeClickListener(FamiShareAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.context.startActivity(new Intent(adapter.context,
                EveryDayMakeActivity.class));
    }
}

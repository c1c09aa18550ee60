/*
 * Handles a tap on the family header's admin area: it logs the event, clears the new-circle red
 * dot both on screen and in saved preferences, then opens the settings screen for the circle.
 */
package com.renvador.app.famishare.activity.fami;

import android.content.Intent;
import android.view.View;

import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.GsonHolder;

class AdminSettingsClickListener implements View.OnClickListener {

    private final FamiHeaderHolder headerHolder;
    final FamiDetailAdapter adapter;

    AdminSettingsClickListener(FamiDetailAdapter adapter, FamiHeaderHolder headerHolder) {
        this.adapter = adapter;
        this.headerHolder = headerHolder;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logEvent(adapter.context, "Family_Admin", "");
        // Hiding the dot and clearing the flag together keep the next header bind, which reads the
        // same flag, from showing the dot again.
        headerHolder.rdotText.setVisibility(View.INVISIBLE);
        AppPrefs.setNewCreateCircle(adapter.context, adapter.activity.famiId, false);
        // The circle goes as JSON, with the family id and the creator uid; the result comes back
        // under request code 14.
        adapter.activity.startActivityForResult(
                new Intent(adapter.activity, FamiSettingsActivity.class)
                        .putExtra("famidetail", GsonHolder.getGson().toJson(adapter.circle))
                        .putExtra("fid", adapter.activity.famiId)
                        .putExtra("creater", adapter.circle.getUid()), 14);
    }
}

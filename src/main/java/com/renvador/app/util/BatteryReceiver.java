/*
 * Turns one battery broadcast into a "level/scale" string and then stops listening.
 */
package com.renvador.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BatteryReceiver extends BroadcastReceiver {

    private final BatteryCallback callback;

    BatteryReceiver(BatteryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            // Missing extras default to level 0 and scale 100, so a bare intent reports "0/100".
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 100);
            callback.onBatteryInfo(level + "/" + scale);
            // Unregistering here makes each registration deliver at most one reading; a new
            // reading needs a new registerBatteryReceiver call.
            context.unregisterReceiver(this);
        }
    }
}

/*
 * Receives location broadcasts for the area screen. With a nonzero latitude, it takes the saved
 * province as the area name and asks the activity to look up the saved city. Otherwise it
 * schedules StartGpsRunnable on the main looper.
 */
package com.renvador.app.famishare.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.renvador.app.util.AppPrefs;

class AreaLocationReceiver extends BroadcastReceiver {
    final ChangeUAreaActivity activity;

    AreaLocationReceiver(ChangeUAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing "lat" extra reads as 0, so it is handled the same as having no fix.
        double lat = intent.getDoubleExtra("lat", 0);
        if (lat != 0 && lat != 0.0D) {
            activity.areaName = AppPrefs.getProvince(activity);
            String city = AppPrefs.getCity(activity);
            activity.requestArea(city);
        } else {
            // no location yet: restart the GPS service after a delay
            new Handler(activity.getMainLooper()).postDelayed(new StartGpsRunnable(this, context), 3000);
        }
    }
}

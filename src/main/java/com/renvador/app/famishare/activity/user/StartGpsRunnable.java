/*
 * Delayed task posted by AreaLocationReceiver when no location has come in. When run, it starts
 * GPSService with an explicit intent built from the context it was given.
 */
package com.renvador.app.famishare.activity.user;

import android.content.Context;
import android.content.Intent;

import com.renvador.app.amap.GPSService;

class StartGpsRunnable implements Runnable {
    final AreaLocationReceiver receiver;
    private final Context context;

    StartGpsRunnable(AreaLocationReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setClass(context, GPSService.class);
        context.startService(intent);
    }
}

/*
 * Receives a battery reading for the splash screen, stores it on that activity behind a label
 * prefix and writes the same text to the log.
 */
package com.renvador.app.famishare.activity;

import com.renvador.app.util.BatteryCallback;
import com.renvador.app.util.LogUtil;

class BatteryInfoListener implements BatteryCallback {
    final SplashActivity activity;

    BatteryInfoListener(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBatteryInfo(String s) {
        activity.deviceBattery = "设备电量: " + s;
        LogUtil.log(activity, activity.deviceBattery);
    }
}

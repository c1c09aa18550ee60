package com.renvador.app.famishare.activity;

import com.renvador.app.util.BatteryCallback;
import com.renvador.app.util.LogUtil;

class BatteryInfoListener implements BatteryCallback {
    final SplashActivity pro;

    BatteryInfoListener(final SplashActivity activity) {
        pro = activity;
    }

    /**
     * Called after the receiver registered in SplashActivity reports; stores and logs the level
     * with its label.
     */
    @Override
    public void onBatteryInfo(String s) {
        pro.deviceBattery = "设备电量: " + s;
        LogUtil.log(pro, pro.deviceBattery);
    }
}

/*
 * Receives one battery reading, formatted as "level/scale" text.
 */
package com.renvador.app.util;

public interface BatteryCallback {
    public void onBatteryInfo(String info);
}

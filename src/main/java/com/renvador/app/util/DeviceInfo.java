/*
 * Static helpers that query the device through Android system services and return display strings.
 * They build a hashed device id, one-shot battery readings through BatteryReceiver, RAM figures
 * and external storage sizes. Each call queries the system afresh and keeps no state between
 * calls.
 */
package com.renvador.app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

public class DeviceInfo {

    @SuppressWarnings("deprecation")
    public static String getDeviceUniqueId(Context context) {
        TelephonyManager tm;
        tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String macString = wifi.getConnectionInfo().getMacAddress();
        // StringBuilder appends a null value as the text "null", so a missing part still yields a
        // fixed-length input rather than an exception.
        StringBuilder builder = new StringBuilder().append(deviceId).append(ANDROID_ID)
                .append(macString);
        return DigestUtil.md5Hex(builder.toString());
    }

    /**
     * Battery changes are a sticky broadcast, so the callback normally fires right after
     * registration with the current level, and the receiver then unregisters itself.
     */
    public static void registerBatteryReceiver(Context context, BatteryCallback callback) {
        BatteryReceiver receiver = new BatteryReceiver(callback);
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Returns {available, total} as formatted sizes; below API 16 total memory is not available,
     * so the second element is an empty string.
     */
    public static String[] getMemoryInfo(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return new String[]{Formatter.formatFileSize(context, info.availMem),
                    Formatter.formatFileSize(context, info.totalMem)};
        }
        return new String[]{Formatter.formatFileSize(context, info.availMem), ""};
    }

    /**
     * Block size and count are held as long, so the product is computed in 64 bits; for example
     * 4096-byte blocks times 1,000,000 blocks gives 4,096,000,000 bytes without int overflow.
     */
    public static String getTotalStorage(Context context) {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getBlockCount();
        long totalSize = blockSize * blockCount;
        return Formatter.formatFileSize(context, totalSize);
    }

    /**
     * Uses the same external storage path as getTotalStorage, but counts only the blocks available
     * to the app.
     */
    public static String getAvailableStorage(Context context) {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        long availSize = availCount * blockSize;
        return Formatter.formatFileSize(context, availSize);
    }
}

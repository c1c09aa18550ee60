/*
 * Battery callback that, once the battery level arrives, builds a startlog heartbeat describing
 * the app start and the device, then pushes it to the pool. The battery string is kept in the
 * fragment's pendingTag with a label prefix and reused as the battery field.
 */
package com.renvador.app.famishare.fragment;

import android.os.Build;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.HbtStartLog;
import com.renvador.app.bean.HbtStartLogData;
import com.renvador.app.bean.HbtStartLogDevice_info;
import com.renvador.app.bean.SessionKey;
import com.renvador.app.famishare.activity.SplashActivity;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.AppUpdater;
import com.renvador.app.util.BatteryCallback;
import com.renvador.app.util.DeviceInfo;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.NetworkUtils;

class StartLogReporter implements BatteryCallback {
    final FamiShareFragment fragment;

    StartLogReporter (FamiShareFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onBatteryInfo(String batteryInfo) {
        fragment.pendingTag = "设备电量: " + batteryInfo;
        HbtStartLog hbtStartLog = new HbtStartLog("startlog");
        hbtStartLog.setCreate_time((System.currentTimeMillis() / 1000) + "");
        HbtStartLogData data = new HbtStartLogData();
        // The start duration is the fragment's enterTime minus SplashActivity.startTime, divided
        // by 1000 with "s" appended. With integer millisecond times, a gap of 4500 becomes "4s".
        data.setTime_long((fragment.enterTime - SplashActivity.startTime) / 1000 + "s");
        data.setUid(SessionKey.UID);
        data.setDevice_id(FamiApi.getDeviceId());
        data.setStart_log(FamiApplication.timingLog);
        LogUtil.log(fragment.getActivity(), FamiApplication.timingLog);
        HbtStartLogDevice_info deviceInfo = new HbtStartLogDevice_info();
        deviceInfo.setApp_version(AppUpdater.getVersionName(fragment.getActivity()));
        deviceInfo.setBattery_quantity(fragment.pendingTag);
        // Falls back to the literal "unknow" when deviceInfo has no BRAND key.
        deviceInfo.setDevice_brand(FamiApi.deviceInfo.containsKey("BRAND") ? FamiApi.deviceInfo.get("BRAND") : "unknow");
        deviceInfo.setAvailable_disk(DeviceInfo.getAvailableStorage(fragment.getActivity()));
        // getMemoryInfo is called again below: index 0 feeds available memory and index 1 feeds
        // physical memory.
        deviceInfo.setAvailable_memory(DeviceInfo.getMemoryInfo(fragment.getActivity())[0]);
        deviceInfo.setDevice_version(Build.VERSION.RELEASE);
        String networkStr = "";
        // Each case appends one label to the empty string; a network type not listed leaves the
        // string empty.
        switch (NetworkUtils.getNetworkType(fragment.getActivity())) {
            case NONE:
                networkStr += "none";
                break;
            case MOBILE:
                networkStr += "mobile";
                break;
            case WIFI:
                networkStr += "wifi";
                break;
        }
        deviceInfo.setNetwork(networkStr);
        deviceInfo.setPhysical_disk(DeviceInfo.getTotalStorage(fragment.getActivity()));
        deviceInfo.setPhysical_memory(DeviceInfo.getMemoryInfo(fragment.getActivity())[1]);
        data.setDevice_info(deviceInfo);
        hbtStartLog.setData(data);
        hbtStartLog.push2Pool();
    }
}

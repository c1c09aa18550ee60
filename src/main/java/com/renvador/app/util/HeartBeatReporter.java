/*
 * Builds diagnostic heartbeat records about the app and device and queues or uploads them. Each
 * report method fills a HeartBeat with a type name, a creation time in seconds, device details and
 * a message, then hands it to push2Pool. The static pending list is what saveLastLoginTime
 * uploads, at most 100 entries at a time, with a CacheTrimmer given the count sent. A Handler
 * passed to setHandler is what postHandler uses to schedule a PeriodicRefresher.
 */
package com.renvador.app.util;

import android.os.Build;
import android.os.Handler;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.HbtLastLT;
import com.renvador.app.bean.HeartBeat;
import com.renvador.app.bean.HeartBeat.HeartBeatInfo;
import com.renvador.app.net.FamiApi;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

public class HeartBeatReporter {

    /**
     * Queue of records awaiting upload, read and changed through getPending; the newest login-time
     * record goes at index 0.
     */
    private static ArrayList<Object> pending = new ArrayList<Object>();
    
    /**
     * Stays null until setHandler is called; postHandler does nothing until then.
     */
    static Handler handler;

    /**
     * Recreates the list if it was ever set to null, so callers always get a non-null list.
     */
    public static ArrayList<Object> getPending() {
        if (pending == null) {
            pending = new ArrayList<Object>();
        }
        return pending;
    }

    public static void setHandler(Handler handler) {
        HeartBeatReporter.handler = handler;
    }

    /**
     * Captures the full stack trace of e into text, then sends it as a "CodeException" heartbeat,
     * and also prints and logs it.
     */
    public static void reportException(Exception e) {
        StringBuffer buffer = new StringBuffer();
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // The trace of e is written first, then the loop writes each cause's own trace after it,
        // following getCause until it returns null.
        e.printStackTrace(pw);
        Throwable cause = e.getCause();
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        buffer.append(sw.toString());
        HeartBeat hbt = new HeartBeat("CodeException");
        // Seconds since the epoch as text; for example 12345678 ms gives "12345".
        hbt.setCreate_time(System.currentTimeMillis() / 1000 + "");
        HeartBeatInfo hbtInfo = new HeartBeatInfo();
        hbtInfo.setDevice_id(FamiApi.getDeviceId());
        hbtInfo.setTime_stamp(System.currentTimeMillis() / 1000 + "");
        hbtInfo.setApp_version(AppUpdater.getVersionName(FamiApplication.instance));
        // Falls back to the literal "unknow" when no BRAND entry is present in FamiApi.deviceInfo.
        hbtInfo.setDevice_brand(FamiApi.deviceInfo.containsKey("BRAND") ? FamiApi.deviceInfo.get("BRAND") : "unknow");
        hbtInfo.setDevice_os("Android " + Build.VERSION.RELEASE);
        // Any network type other than MOBILE is reported as "wifi", including when no network is
        // connected.
        hbtInfo.setNetwork_mode(NetworkUtils.getNetworkType(FamiApplication.instance) == NetworkType.MOBILE ? "data" : "wifi");
        // The message is a fixed prefix, a newline and then the captured trace.
        hbtInfo.setHeartBeatInfo("\u4ee3\u7801\u629b\u51fa\u5f02\u5e38:\n" + buffer.toString());
        hbt.setData(hbtInfo);
        hbt.push2Pool();
        // In debug builds an error sound is played as well, so a failure is noticed during
        // testing.
        if (FamiApplication.debugEnabled)
            SoundPlayer.playSound(SoundPlayer.soundError);
        e.printStackTrace();
        LogUtil.log(FamiApplication.instance, buffer.toString());
    }
    
    /**
     * Same as reportException, except the caller's msg and a newline come before the fixed prefix
     * and trace.
     */
    public static void reportExceptionWithMessage(Exception e, String msg) {
        StringBuffer buffer = new StringBuffer();
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        Throwable cause = e.getCause();
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        buffer.append(sw.toString());
        HeartBeat hbt = new HeartBeat("CodeException");
        hbt.setCreate_time(System.currentTimeMillis() / 1000 + "");
        HeartBeatInfo hbtInfo = new HeartBeatInfo();
        hbtInfo.setDevice_id(FamiApi.getDeviceId());
        hbtInfo.setTime_stamp(System.currentTimeMillis() / 1000 + "");
        hbtInfo.setApp_version(AppUpdater.getVersionName(FamiApplication.instance));
        hbtInfo.setDevice_brand(FamiApi.deviceInfo.containsKey("BRAND") ? FamiApi.deviceInfo.get("BRAND") : "unknow");
        hbtInfo.setDevice_os("Android " + Build.VERSION.RELEASE);
        hbtInfo.setNetwork_mode(NetworkUtils.getNetworkType(FamiApplication.instance) == NetworkType.MOBILE ? "data" : "wifi");
        hbtInfo.setHeartBeatInfo(msg + "\n\u4ee3\u7801\u629b\u51fa\u5f02\u5e38:\n" + buffer.toString());
        hbt.setData(hbtInfo);
        hbt.push2Pool();
        if (FamiApplication.debugEnabled)
            SoundPlayer.playSound(SoundPlayer.soundError);
        e.printStackTrace();
        LogUtil.log(FamiApplication.instance, buffer.toString());
    }

    /**
     * Sends a "UserEmpty" heartbeat whose message is a fixed prefix followed by msg.
     */
    public static void reportUserEmpty(String msg) {
        HeartBeat hbt = new HeartBeat("UserEmpty");
        hbt.setCreate_time(System.currentTimeMillis() / 1000 + "");
        HeartBeatInfo hbtInfo = new HeartBeatInfo();
        hbtInfo.setDevice_id(FamiApi.getDeviceId());
        hbtInfo.setTime_stamp(System.currentTimeMillis() / 1000 + "");
        hbtInfo.setApp_version(AppUpdater.getVersionName(FamiApplication.instance));
        hbtInfo.setDevice_brand(FamiApi.deviceInfo.containsKey("BRAND") ? FamiApi.deviceInfo.get("BRAND") : "unknow");
        hbtInfo.setDevice_os("Android " + Build.VERSION.RELEASE);
        hbtInfo.setNetwork_mode(NetworkUtils.getNetworkType(FamiApplication.instance) == NetworkType.MOBILE ? "data" : "wifi");
        hbtInfo.setHeartBeatInfo("\u7528\u6237\u6570\u636e\u4e3a\u7a7a,\u5f02\u5e38\u9000\u51fa:" + msg);
        hbt.setData(hbtInfo);
        hbt.push2Pool();
    }

    /**
     * The type name is "AppWakeUp" plus wakeUpType, for example "X" gives "AppWakeUpX"; the
     * message repeats the type and the times value.
     */
    public static void reportWakeUp(String wakeUpType, int times) {
        HeartBeat hbt = new HeartBeat("AppWakeUp" + wakeUpType);
        hbt.setCreate_time(System.currentTimeMillis() / 1000 + "");
        HeartBeatInfo hbtInfo = new HeartBeatInfo();
        hbtInfo.setDevice_id(FamiApi.getDeviceId());
        hbtInfo.setTime_stamp(System.currentTimeMillis() / 1000 + "");
        hbtInfo.setApp_version(AppUpdater.getVersionName(FamiApplication.instance));
        hbtInfo.setDevice_brand(FamiApi.deviceInfo.containsKey("BRAND") ? FamiApi.deviceInfo.get("BRAND") : "unknow");
        hbtInfo.setDevice_os("Android " + Build.VERSION.RELEASE);
        hbtInfo.setNetwork_mode(NetworkUtils.getNetworkType(FamiApplication.instance) == NetworkType.MOBILE ? "data" : "wifi");
        hbtInfo.setHeartBeatInfo("\u5e94\u7528\u7a0b\u5e8f\u88ab\u5524\u9192, \u901a\u9053:" + wakeUpType + ", \u5524\u9192\u987a\u5e8f:" + times);
        hbt.setData(hbtInfo);
        hbt.push2Pool();
    }

    /**
     * General form of the other report methods: the caller picks the type name and the whole
     * message text.
     */
    public static void reportHeartBeat(String name, String msg) {
        HeartBeat hbt = new HeartBeat(name);
        hbt.setCreate_time(System.currentTimeMillis() / 1000 + "");
        HeartBeatInfo hbtInfo = new HeartBeatInfo();
        hbtInfo.setDevice_id(FamiApi.getDeviceId());
        hbtInfo.setTime_stamp(System.currentTimeMillis() / 1000 + "");
        hbtInfo.setApp_version(AppUpdater.getVersionName(FamiApplication.instance));
        hbtInfo.setDevice_brand(FamiApi.deviceInfo.containsKey("BRAND") ? FamiApi.deviceInfo.get("BRAND") : "unknow");
        hbtInfo.setDevice_os("Android " + Build.VERSION.RELEASE);
        hbtInfo.setNetwork_mode(NetworkUtils.getNetworkType(FamiApplication.instance) == NetworkType.MOBILE ? "data" : "wifi");
        hbtInfo.setHeartBeatInfo(msg);
        hbt.setData(hbtInfo);
        hbt.push2Pool();
    }

    /**
     * Posts one PeriodicRefresher to the handler set through setHandler; with no handler set the
     * call is a no-op.
     */
    public static void postHandler() {
        if (handler != null) {
            handler.post(new PeriodicRefresher());
        }
    }

    /**
     * Sends a "deleteMids" heartbeat whose message holds the reason and mid after a fixed prefix.
     */
    public static void reportDeleteMids(String reason, String mid) {
        HeartBeat hbt = new HeartBeat("deleteMids");
        hbt.setCreate_time(System.currentTimeMillis() / 1000 + "");
        HeartBeatInfo hbtInfo = new HeartBeatInfo();
        hbtInfo.setDevice_id(FamiApi.getDeviceId());
        hbtInfo.setTime_stamp(System.currentTimeMillis() / 1000 + "");
        hbtInfo.setApp_version(AppUpdater.getVersionName(FamiApplication.instance));
        hbtInfo.setDevice_brand(FamiApi.deviceInfo.containsKey("BRAND") ? FamiApi.deviceInfo.get("BRAND") : "unknow");
        hbtInfo.setDevice_os("Android " + Build.VERSION.RELEASE);
        hbtInfo.setNetwork_mode(NetworkUtils.getNetworkType(FamiApplication.instance) == NetworkType.MOBILE ? "data" : "wifi");
        hbtInfo.setHeartBeatInfo("\u5ba2\u6237\u7aef\u5220\u9664\u4e86\u4e00\u6761\u5206\u4eab, way = " + reason + ", mid = " + mid);
        hbt.setData(hbtInfo);
        hbt.push2Pool();
    }

    /**
     * Sends an "AppStart" heartbeat with a fixed message and no caller input.
     */
    public static void reportAppStart() {
        HeartBeat hbt = new HeartBeat("AppStart");
        hbt.setCreate_time(System.currentTimeMillis() / 1000 + "");
        HeartBeatInfo hbtInfo = new HeartBeatInfo();
        hbtInfo.setDevice_id(FamiApi.getDeviceId());
        hbtInfo.setTime_stamp(System.currentTimeMillis() / 1000 + "");
        hbtInfo.setApp_version(AppUpdater.getVersionName(FamiApplication.instance));
        hbtInfo.setDevice_brand(FamiApi.deviceInfo.containsKey("BRAND") ? FamiApi.deviceInfo.get("BRAND") : "unknow");
        hbtInfo.setDevice_os("Android " + Build.VERSION.RELEASE);
        hbtInfo.setNetwork_mode(NetworkUtils.getNetworkType(FamiApplication.instance) == NetworkType.MOBILE ? "data" : "wifi");
        hbtInfo.setHeartBeatInfo("\u5e94\u7528\u7a0b\u5e8f\u88ab\u7528\u6237\u6253\u5f00");
        hbt.setData(hbtInfo);
        hbt.push2Pool();
    }

    /**
     * Sends a "kickedOut" heartbeat whose message holds the reason and uid after a fixed prefix.
     */
    public static void reportKickedOut(String reason, String uid) {
        HeartBeat hbt = new HeartBeat("kickedOut");
        hbt.setCreate_time(System.currentTimeMillis() / 1000 + "");
        HeartBeatInfo hbtInfo = new HeartBeatInfo();
        hbtInfo.setDevice_id(FamiApi.getDeviceId());
        hbtInfo.setTime_stamp(System.currentTimeMillis() / 1000 + "");
        hbtInfo.setApp_version(AppUpdater.getVersionName(FamiApplication.instance));
        hbtInfo.setDevice_brand(FamiApi.deviceInfo.containsKey("BRAND") ? FamiApi.deviceInfo.get("BRAND") : "unknow");
        hbtInfo.setDevice_os("Android " + Build.VERSION.RELEASE);
        hbtInfo.setNetwork_mode(NetworkUtils.getNetworkType(FamiApplication.instance) == NetworkType.MOBILE ? "data" : "wifi");
        hbtInfo.setHeartBeatInfo("\u7528\u6237\u9000\u51fa\u767b\u5f55, way = " + reason + ", uid = " + uid);
        hbt.setData(hbtInfo);
        hbt.push2Pool();
    }

    /**
     * Uploads only when a network is available and at most 1024 records are pending; otherwise
     * nothing is added and nothing is sent.
     */
    static void saveLastLoginTime() {
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(FamiApplication.instance);
        if (isNetworkAvailable && getPending().size() <= 1024) {
            HbtLastLT lastTime = new HbtLastLT("save_last_login_time");
            // The record's data is "0" when the app is in the background and "1" when it is in the
            // foreground.
            lastTime.setData(ForegroundChecker.isAppInBackground(FamiApplication.instance) ? "0" : "1");
            lastTime.setCreate_time(System.currentTimeMillis() / 1000 + "");
            // Inserting at index 0 puts this record in the first batch sent below.
            getPending().add(0, lastTime);
            String count = "0";
            String data = "";
            // Sends at most the first 100 records; for example 250 pending become 251 after the
            // insert, so count is "100" and indices 0 to 99 are serialized, while 40 pending
            // become 41 and all 41 are sent with count "41".
            if (getPending().size() > 100) {
                count = "100";
                ArrayList<Object> list = new ArrayList<Object>();
                for (int i = 0; i < 100; i++) {
                    list.add(getPending().get(i));
                }
                data = GsonHolder.getGson().toJson(list);
            } else {
                count = getPending().size() + "";
                data = GsonHolder.getGson().toJson(getPending());
            }
            LogUtil.log(FamiApplication.instance, "\u6b64\u6b21\u5171\u6709" + count + "\u6761\u6570\u636e\u63d0\u4ea4");
            // The count is handed to CacheTrimmer together with the upload, so the callback knows
            // how many records were sent.
            FamiApi.sendHeartBeat(data, new CacheTrimmer(new String[]{count}));
        }
    }

}

/*
 * Runs the application's start-up steps in a fixed order on whatever thread executes it: crash
 * handler, sound loading, device info, test-mode flag, stored session key, current-member check,
 * WeChat, Bugly, OSS, then background services and push. Results are kept in static fields such as
 * FamiApplication.debugEnabled and MultipartParams.sessionKey, which later steps and other classes
 * read. When app.timingEnabled is set, each step adds a timestamped start line and an
 * elapsed-milliseconds line to the static FamiApplication.timingLog. It ends by broadcasting a
 * wakeup intent, appending SDK version lines and writing the whole log.
 */
package com.renvador.app.activity;

import android.content.Intent;

import com.amap.api.location.AMapLocationClient;
import com.baidu.mobstat.StatService;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.net.FamiApi;
import com.renvador.app.net.MultipartParams;
import com.renvador.app.util.AppBootstrap;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.OssUploader;
import com.renvador.app.util.SoundPlayer;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.WeChatShare;
import com.igexin.sdk.PushManager;
import com.tencent.bugly.crashreport.CrashReport;

class AppInitTask implements Runnable {
    final FamiApplication app;

    AppInitTask(FamiApplication app){
        this.app = app;
    }


    @Override
    public void run() {

        // 初始化计时日志
        FamiApplication.timingLog = "";

        // Start lines use the current Unix time in seconds, formatted as yyyy-MM-dd HH:mm:ss. Both
        // of these lines are added before the first step begins.
        if (app.timingEnabled) {
            FamiApplication.timingLog += TextUtil.formatTimestamp((System.currentTimeMillis() / 1000) + "","yyyy-MM-dd HH:mm:ss")+" 程序启动"+"\n";
            FamiApplication.timingLog += TextUtil.formatTimestamp((System.currentTimeMillis() / 1000) + "","yyyy-MM-dd HH:mm:ss")+" 初始化程序异常捕捉器"+"\n";

        }

        // This is the reference point for the first duration. After each timed step it is reset,
        // so each ms figure covers only that step. For example, an init running from t=1000 to
        // t=1030 logs 30ms.
        long time = System.currentTimeMillis();

        // 初始化程序异常捕捉器
        AppBootstrap.getInstance().init(app.getApplicationContext());

        if (app.timingEnabled) {
            FamiApplication.timingLog += "初始化程序异常捕捉器耗时" + (System.currentTimeMillis() - time) + "ms"+"\n";
            time = System.currentTimeMillis();
        }

        // 音频资源加载
        if (app.timingEnabled) {
            FamiApplication.timingLog += TextUtil.formatTimestamp((System.currentTimeMillis() / 1000) + "","yyyy-MM-dd HH:mm:ss")+" 初始化音频资源"+"\n";
        }
        SoundPlayer.loadSounds(FamiApplication.instance);
        if (app.timingEnabled) {
            FamiApplication.timingLog += "初始化音频资源耗时" + (System.currentTimeMillis() - time) + "ms"+"\n";
            time = System.currentTimeMillis();
        }


        // 初始化设备信息
        if (app.timingEnabled) {
            FamiApplication.timingLog += TextUtil.formatTimestamp((System.currentTimeMillis() / 1000) + "","yyyy-MM-dd HH:mm:ss")+" 初始化设备信息"+"\n";
        }
        FamiApi.collectDeviceInfo(FamiApplication.instance);
        if (app.timingEnabled) {
            FamiApplication.timingLog += "初始化设备信息耗时" + (System.currentTimeMillis() - time) + "ms"+"\n";
            time = System.currentTimeMillis();
        }

        if (app.timingEnabled) {
            FamiApplication.timingLog += TextUtil.formatTimestamp((System.currentTimeMillis() / 1000) + "","yyyy-MM-dd HH:mm:ss")+" 初始化测试模式状态"+"\n";
        }
        // 初始化测试模式状态
        FamiApplication.debugEnabled = AppPrefs.isTestMode(FamiApplication.instance);
        if (app.timingEnabled) {
            FamiApplication.timingLog += "初始化测试模式状态耗时" + (System.currentTimeMillis() - time) + "ms"+"\n";
            time = System.currentTimeMillis();
        }


        // Loads the session key saved by an earlier login into MultipartParams.sessionKey.
        // SessionKeyCallback also writes that field when a new first-device login succeeds.
        if (app.timingEnabled) {
            FamiApplication.timingLog += TextUtil.formatTimestamp((System.currentTimeMillis() / 1000) + "","yyyy-MM-dd HH:mm:ss")+" 初始化SessionKey"+"\n";
        }
        // 初始化session_key
        MultipartParams.sessionKey = AppPrefs.getSessionKey(FamiApplication.instance);
        if (app.timingEnabled) {
            FamiApplication.timingLog += "初始化SessionKey耗时" + (System.currentTimeMillis() - time) + "ms"+"\n";
            time = System.currentTimeMillis();
        }

        if (app.timingEnabled) {
            FamiApplication.timingLog += TextUtil.formatTimestamp((System.currentTimeMillis() / 1000) + "","yyyy-MM-dd HH:mm:ss")+" 检测用户信息"+"\n";
        }
        // 检测当前用户信息，没有则重新获取sessionKey
        FamiMember member = app.getCurrentMember();
        // With a stored member, its uid becomes MemberStore's current uid. Without one, a
        // first-device login is posted to app.handler and run continues without waiting, so the
        // later steps still see the key loaded from preferences.
        if (member != null) {
            MemberStore.setCurrentUid(member.getUid());
        } else {
            app.handler.post(new RetrySessionKeyTask(this));
        }
        if (app.timingEnabled) {
            FamiApplication.timingLog += "检测用户信息耗时" + (System.currentTimeMillis() - time) + "ms"+"\n";
            time = System.currentTimeMillis();
        }


        // 初始化微信资源
        if (app.timingEnabled) {
            FamiApplication.timingLog += TextUtil.formatTimestamp((System.currentTimeMillis() / 1000) + "","yyyy-MM-dd HH:mm:ss")+" 初始化微信资源"+"\n";
        }
        WeChatShare.initApi(FamiApplication.instance);
        if (app.timingEnabled) {
            FamiApplication.timingLog += "初始化微信资源耗时" + (System.currentTimeMillis() - time) + "ms"+"\n";
            time = System.currentTimeMillis();
        }

        // 初始化Bugly
        if (app.timingEnabled) {
            FamiApplication.timingLog += TextUtil.formatTimestamp((System.currentTimeMillis() / 1000) + "","yyyy-MM-dd HH:mm:ss")+" 初始化Bugly"+"\n";
        }
        // Bugly is set up after the AppBootstrap crash handler, and false is passed as its debug
        // flag.
        CrashReport.initCrashReport(app.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        if (app.timingEnabled) {
            FamiApplication.timingLog += "初始化Bugly耗时" + (System.currentTimeMillis() - time) + "ms"+"\n";
            time = System.currentTimeMillis();
        }

        // 初始化OSS
        if (app.timingEnabled) {
            FamiApplication.timingLog += TextUtil.formatTimestamp((System.currentTimeMillis() / 1000) + "","yyyy-MM-dd HH:mm:ss")+" 初始化OSS"+"\n";
        }
        OssUploader.init(FamiApplication.instance);
        if (app.timingEnabled) {
            FamiApplication.timingLog += "初始化OSS耗时" + (System.currentTimeMillis() - time) + "ms"+"\n";
            time = System.currentTimeMillis();
        }

        // 初始化启动后台服务
        if (app.timingEnabled) {
            FamiApplication.timingLog += TextUtil.formatTimestamp((System.currentTimeMillis() / 1000) + "","yyyy-MM-dd HH:mm:ss")+" 初始化后台服务和推送"+"\n";
        }
        // The timing line for this step reports the combined cost of the services and push set-up.
        app.initServices();
        if (app.timingEnabled) {
            FamiApplication.timingLog += "初始化后台服务和推送总耗时" + (System.currentTimeMillis() - time) + "ms"+"\n";
            time = System.currentTimeMillis();
        }
        LogUtil.log("Application", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        LogUtil.log("Application", "!!!!!!!!!!!!!!!!!!!程序被唤醒!!!!!!!!!!!!!!!!!!!!!");
        LogUtil.log("Application", "!!!!!!!!!!!!!!!!!!!" +  app.processName + "!!!!!!!!!!!!!!!!!!!!!");
        LogUtil.log("Application", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        // Receivers of this action get app.processName in the "way" extra, naming the process that
        // ran this start-up.
        Intent intent = new Intent("com.renvador.app.famishare.wakeup");
        //添加一个新的意图属性
        intent.putExtra("way",  app.processName);
        //发送广播
        app.sendBroadcast(intent);
        // debugEnabled was read from the test-mode preference earlier in this run. Only in test
        // mode is a toast naming the wakeup channel posted to app.handler.
        if (FamiApplication.debugEnabled) {
            // 测试模式下提示唤醒通道
            app.handler.post(new WakeupLogTask(this));
        }

        if (app.timingEnabled) {
            FamiApplication.timingLog += TextUtil.formatTimestamp((System.currentTimeMillis() / 1000) + "","yyyy-MM-dd HH:mm:ss")+" 初始化完成";
        }

        // This client is created only to read the location SDK version and is released right after
        // the version block is built.
        AMapLocationClient mAMapLocationClient = new AMapLocationClient(FamiApplication.instance);
        // This block is appended whether or not timing is enabled, so the log written below always
        // includes the SDK versions.
        FamiApplication.timingLog += "微信SDK: " + WeChatShare.getApi(FamiApplication.instance).getWXAppSupportAPI() + "\n" +
                "阿里云SDK: " + "2.2.0" + "\n" +
                "高德地图SDK: " + mAMapLocationClient.getVersion() + "\n" +
                "百度统计SDK: " + StatService.getSdkVersion() + "\n" +
                "BUGLY SDK: " + CrashReport.getBuglyVersion(FamiApplication.instance) + "\n" +
                "个推SDK: " + PushManager.getInstance().getVersion(FamiApplication.instance) + "\n" +
                "极光SDK: " + "2.1.7" + "\n" +
                "百度推送SDK: " + "5.0.0.66" + "\n" +
                "信鸽推送SDK: " + "2.46" + "\n";

        if (mAMapLocationClient != null) {
            mAMapLocationClient.onDestroy();
        }

        // The whole accumulated log is written in one call, after the start-up steps and the
        // version block.
        LogUtil.log(FamiApplication.instance, FamiApplication.timingLog);

    }
}

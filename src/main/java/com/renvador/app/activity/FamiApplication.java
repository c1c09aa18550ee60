/*
 * Application subclass that records itself in a static field, works out which process it runs in,
 * and hands start-up to a background thread. initServices starts three app services and then
 * initializes the four push SDKs in turn; when timing is on, each step appends its elapsed
 * milliseconds to the static timingLog. An empty message to the shared handler leads to
 * bindGeTuiIfNeeded, which starts a thread only while the GeTui clientId is still empty. The
 * member stored as JSON in AppPrefs decides whether a push alias is bound.
 */
package com.renvador.app.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Process;

import cn.jpush.android.api.JPushInterface;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.ImageItem;
import com.renvador.app.bean.SessionKey;
import com.renvador.app.service.FamiBackgroundService;
import com.renvador.app.service.FamiCacheRefreshService;
import com.renvador.app.service.FamiService;
import com.renvador.app.service.GeTuiPushIntentService;
import com.renvador.app.service.GeTuiPushService;
import com.renvador.app.util.AppMetaUtil;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.AppUpdater;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.HeartBeatReporter;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.TextUtil;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;

/**
 * 类功能：
 * Application
 */
public class FamiApplication extends Application {
    /**
     * Set in onCreate and true only when the process label is the user label, so the push-service
     * processes skip the timing log.
     */
    boolean timingEnabled = false;
    public static boolean debugEnabled = false;
    public static FamiApplication instance;
    public static Activity currentActivity;
    String processName;
    /**
     * Static, so timing lines from every initServices call in this process accumulate here; each
     * line is a step description plus elapsed ms.
     */
    public static String timingLog = "";
    public static ArrayList<ImageItem> imageList;

    /**
     * 根据当前进程名返回所属推送通道的标签
     *
     * @param mContext 当前应用的context
     * @return 通道标签，找不到当前进程时为null
     */
    final String getProcessChannel(Context mContext) {
        // 获得本进程的PID
        int myPid = Process.myPid();
        // Scans running processes for this pid; the first match decides the label by name suffix,
        // e.g. a name ending in xg_service_v2 gives the 信鸽 label, while a name with none of the
        // four suffixes gives the user label.
        ActivityManager mgr = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // 获得运行中的进程信息
        for (ActivityManager.RunningAppProcessInfo pi : mgr.getRunningAppProcesses()) {
            // 判断进程 id
            if (pi.pid == myPid) {
                // 根据进程名判断
                if (pi.processName.endsWith("pushservice")) {//个推
                    return "个推";
                } else if (pi.processName.endsWith("xg_service_v2")) {//信鸽
                    return "信鸽";
                } else if (pi.processName.endsWith("bdservice_v1")) {//百度
                    return "百度";
                } else if (pi.processName.endsWith("jpushservice")) {//极光
                    return "极光";
                } else{
                    return "用户";
                }
            }
        }
        // Reached only when no running process has this pid; isUserProcess then returns false, so
        // timing stays off.
        return null;
    }

    /**
     * 在子线程中进行初始化
     */
    private void startInitThread() {
        // Runs AppInitTask off the calling thread, so onCreate returns without waiting for it.
        new Thread(new AppInitTask(this)).start();
    }

    private boolean isUserProcess() {
        return "用户".equals(this.processName);
    }

    /**
     * Created during field initialization with the no-argument Handler constructor, so it is bound
     * to the looper of the thread that constructs the application.
     */
    Handler handler = new AppHandler(this);


    /**
     * 正式开启后台服务
     */
    @SuppressWarnings("deprecation")
    final void initServices() {
		
		/*
		开启后台服务
		 */
        long startTime = System.currentTimeMillis();
        // 启动服务
        startService(new Intent(this, FamiService.class));//启动FamiService服务
        //时间记录:
        if (timingEnabled) {
            // Each timing block measures from startTime to now and then resets startTime, so every
            // entry covers only the step just before it.
            timingLog += "初始化TaskManager耗时(仅仅启动,真实的初始化由其自身完成)" + (System.currentTimeMillis() - startTime) + "ms" + "\n";
            startTime = System.currentTimeMillis();
        }
        //启动缓存刷新服务
        startService(new Intent(this, FamiCacheRefreshService.class));//启动缓存刷新服务
        if (timingEnabled) {
            timingLog += "初始化FamiCacheRefresfService耗时(仅仅启动,真实的初始化由其自身完成)" + (System.currentTimeMillis() - startTime) + "ms" + "\n";
            startTime = System.currentTimeMillis();
        }
        //启动后台服务
        startService(new Intent(this, FamiBackgroundService.class));
        if (timingEnabled) {
            timingLog += "初始化FamiBackgroundService耗时(仅仅启动,真实的初始化由其自身完成)" + (System.currentTimeMillis() - startTime) + "ms" + "\n";
            startTime = System.currentTimeMillis();
        }
		
		/*
		个推服务启动
		 */
        // 注册 PushService 到个推SDK
        PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiPushService.class);
        //注册 IntentService到个推SDK
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiPushIntentService.class);
        //打开个推推送功能
        PushManager.getInstance().turnOnPush(this);
        // Posting here moves the clientId check to the handler's thread; AppHandler.handleMessage
        // calls bindGeTuiIfNeeded for any message.
        handler.sendEmptyMessage(0);
        FamiMember cm = getCurrentMember();
        // Alias binding needs a stored member with a non-empty uid; with no saved user, both the
        // bind and the failure report are skipped.
        if (cm != null && !TextUtil.isEmpty(cm.getUid())) {
            //个人ID绑定
            boolean b = PushManager.getInstance().bindAlias(this, cm.getUid());
            LogUtil.log(this, "个推绑定:" + (b ? "success" : "failed") + " from Application:" + processName);
            //数据统计
            if (!b) {
                // Only a false result from bindAlias is reported, with the current clientId and
                // SessionKey.UID included for context.
                HeartBeatReporter.reportHeartBeat("GeTuiBindFailed", "个推SDK绑定别名失败, clientId : " + GeTuiPushIntentService.clientId + ", 用户UID:" + SessionKey.UID);
            }
        }
        //设置个推推送的服务标签
        Tag tag = new Tag();
        tag.setName(AppUpdater.getVersionName(this));
        // The tag is sent only when AppPrefs has no record for the formatted date key, and that
        // key is stored right after, so starts sharing the same key send it once.
        if (!AppPrefs.isTagSet(this, TextUtil.formatTimestamp(System.currentTimeMillis() / 100 + "", "yyyy-MM-dd"))) {
            PushManager.getInstance().setTag(this, new Tag[]{tag}, "tag");
            AppPrefs.setTagSet(this, TextUtil.formatTimestamp(System.currentTimeMillis() / 100 + "", "yyyy-MM-dd"));
        }
        if (timingEnabled) {
            timingLog += "初始化GeTui耗时(仅仅启动,真实的初始化由其自身完成)" + (System.currentTimeMillis() - startTime) + "ms" + "\n";
            startTime = System.currentTimeMillis();
        }
		
		/*
		极光服务启动
		 */
        JPushInterface.setDebugMode(false); 	//关闭调试日志
        JPushInterface.init(this);     			// 初始化 JPush
        if (timingEnabled) {
            timingLog += "初始化Jpush耗时(仅仅启动,真实的初始化由其自身完成)" + (System.currentTimeMillis() - startTime) + "ms" + "\n";
            startTime = System.currentTimeMillis();
        }
		
		/*
		信鸽服务启动
		 */
        XGPushManager.registerPush(getApplicationContext(), new PushRegisterCallback(this));// 注册推送服务
        if (timingEnabled) {
            timingLog += "初始化XinGe耗时(仅仅启动,真实的初始化由其自身完成)" + (System.currentTimeMillis() - startTime) + "ms" + "\n";
            startTime = System.currentTimeMillis();
        }
		
		/*
		百度推送服务启动
		 */
        com.baidu.android.pushservice.PushManager.startWork(getApplicationContext(), 0, AppMetaUtil.getMetaData(this, "api_key"));
        if (timingEnabled) {
            timingLog += "初始化BaiduPush耗时(仅仅启动,真实的初始化由其自身完成)" + (System.currentTimeMillis() - startTime) + "ms" + "\n";
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * Parses the user JSON stored in AppPrefs into a FamiMember; the caller in initServices checks
     * the result for null before using it.
     */
    public FamiMember getCurrentMember() {
        String json = AppPrefs.getUser(this);
        return GsonHolder.getGson().fromJson(json, FamiMember.class);
    }

    /**
     * 个推clientId为空时启动线程获取
     */
    static public void bindGeTuiIfNeeded() {
        // Each call made while clientId is empty starts a new GetClientIdTask thread, so calls
        // that come before the id arrives each start their own.
        if (TextUtil.isEmpty(GeTuiPushIntentService.clientId)) {
            new Thread(new GetClientIdTask()).start();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so code reached later from the init thread can use
        // FamiApplication.instance.
        instance = this;
        this.processName = this.getProcessChannel(this);
        // Depends on processName having been set on the line above.
        this.timingEnabled = this.isUserProcess();
        //启动一个子线程来初始化后台服务
        LogUtil.log(this, "时间记录:FamiApplication<onCreate>start" + System.currentTimeMillis());
        startInitThread();
        LogUtil.log(this, "时间记录:FamiApplication<onCreate>end" + System.currentTimeMillis());
    }
}

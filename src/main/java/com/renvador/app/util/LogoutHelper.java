/*
 * Logs the user out in a fixed order. It records the event, clears notifications, unbinds the push
 * alias, wipes stored user data and caches, broadcasts a finish request, and stops three services.
 * It then resets the current uid, opens the login screen and last of all reports the kick-out.
 * Each step writes a progress line through LogUtil.
 */
package com.renvador.app.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.SessionKey;
import com.renvador.app.famishare.activity.loginv2.FamiLoginActivity;
import com.renvador.app.service.FamiCacheRefreshService;
import com.renvador.app.service.FamiService;
import com.renvador.app.service.ForegroundService;
import com.renvador.app.service.GeTuiPushIntentService;
import com.igexin.sdk.PushManager;

public class LogoutHelper {
    public static void logout(Context activity, String type, String uid) {

        // Read before any clearing step, so the closing kick-out report gets the uid from before
        // logout.
        String lastUid = SessionKey.UID;

        EventLogger.logEvent(activity, "My_Set_ExitLogin", "");

        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        LogUtil.log(FamiApplication.instance , "退出登录:清理通知栏");

        // Unbinds using the current UID; a false result only sends a heartbeat report, and logout
        // carries on.
        boolean uasStatus = PushManager.getInstance().unBindAlias(FamiApplication.instance, SessionKey.UID, false);
        if (!uasStatus) {
            HeartBeatReporter.reportHeartBeat("GeTuiUnBindFailed", "个推SDK解绑别名失败, clientId : " + GeTuiPushIntentService.clientId + ", 用户UID:" + SessionKey.UID);
        }

        LogUtil.log(FamiApplication.instance , "退出登录:解绑别名");

        AppPrefs.clearUser(activity);
        LogUtil.log(FamiApplication.instance , "退出登录:清理用户数据");

        FamiCircleCache.clear();

        LogUtil.log(FamiApplication.instance , "退出登录:清理亲友圈缓存数据");

        MemberStore.clearMembers();
        LogUtil.log(FamiApplication.instance , "退出登录:清理亲友列表缓存数据");

        Intent intent = new Intent();
        intent.setAction("com.renvador.app.famishare.finishall");
        activity.sendBroadcast(intent);

        LogUtil.log(FamiApplication.instance , "退出登录:关闭所有页面");

        FamiApplication.instance.stopService(new Intent(FamiApplication.instance, FamiCacheRefreshService.class));
        FamiApplication.instance.stopService(new Intent(FamiApplication.instance, FamiService.class));
        FamiApplication.instance.stopService(new Intent(FamiApplication.instance, ForegroundService.class));

        LogUtil.log(FamiApplication.instance , "退出登录:关闭所有服务");

        MemberStore.setCurrentUid("");

        Intent k2itn = new Intent(activity, FamiLoginActivity.class);
        // The uid argument goes to the login screen as "data"; type goes only to the final report.
        k2itn.putExtra("data", uid);
        // The caller passes a plain Context, which can start an activity only in a new task, so
        // this flag is needed.
        k2itn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(k2itn);

        LogUtil.log(FamiApplication.instance , "退出登录:启动登录页面");


        HeartBeatReporter.reportKickedOut(type, lastUid);
    }
}

/*
 * Reports whether this app's own process is in the background by reading, from ActivityManager's
 * running-process list, the importance of the entry whose process name equals the package name.
 */
package com.renvador.app.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ForegroundChecker {
    /**
     * Returns true only when that entry exists with an importance other than
     * IMPORTANCE_FOREGROUND, so a visible but not foreground process also counts as background; if
     * no entry matches, the loop ends and the result is false.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

            if (appProcess.processName.equals(context.getPackageName())) {
                //记录 appProcess.importance ，可以知道此程序是在前台还是后台
                LogUtil.log(context.getPackageName(), "此app" + "importace =" + appProcess.importance + ",context.getClass().getName()=" + context.getClass().getName());

                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    LogUtil.log(context.getPackageName(), "处于后台" + appProcess.processName);
                    return true;
                } else {
                    LogUtil.log(context.getPackageName(), "处于前台" + appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }
}

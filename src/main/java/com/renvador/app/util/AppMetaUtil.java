/*
 * Reads a single string from the application's manifest meta-data.
 */
package com.renvador.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.text.SimpleDateFormat;

/**
 * 主要功能:读取meta-data的配置
 *
 */

public class AppMetaUtil {

    public static String tag = "";
    private static SimpleDateFormat dateFormat = null;

    /**
     * Returns null when context or name is null, when the package or its meta-data bundle is
     * missing, or when the key is absent or does not hold a string.
     */
    public static String getMetaData(Context context, String name) {
        String retVal = null;
        ApplicationInfo appInfo;
        if (context != null && name != null) {
            try {
                appInfo = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = null;
                if (appInfo != null) {
                    metaData = appInfo.metaData;
                }
                if (null != metaData) {
                    retVal = metaData.getString(name);
                }

            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.log("PushDemoActivity", "error " + e.getMessage());
            }
        }
        return retVal;
    }

}

/*
 * Settings are plain public static fields, not final, so code anywhere can reassign them at
 * runtime and every reader sees the change.
 */
package com.renvador.app.util;

/**
 * 保存基本的系统设置, 例如, 是否开启 debug 模式
 */
public class PrefConfig {

    public static boolean debugEnabled = false;

    public static String prefsName = "com_renvador_famishare_pref";
    public static String unclearPrefsName = "com_renvador_famishare_pref_unclear";
    public static String appTag = "famishare";

    public static int smallCacheLimit = 40;
    public static int largeCacheLimit = 80;

    public static int pageSize = 20;
    public static int retryCount = 9;

}

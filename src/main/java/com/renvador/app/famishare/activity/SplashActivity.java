/*
 * Launch screen that does one-time setup and then hands off at once. onCreate registers a sync
 * account with periodic sync, sends a shortcut broadcast once, reports app start and logs version,
 * memory, battery, network and account details. It then opens the guide on first run, or otherwise
 * starts the cache refresh service and the welcome screen, finishing itself in both cases.
 * startTime is set in onCreate and used there, in onWindowFocusChanged and in onDestroy to log
 * elapsed milliseconds.
 */
package com.renvador.app.famishare.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.famishare.R;
import com.renvador.app.service.FamiCacheRefreshService;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.AppUpdater;
import com.renvador.app.util.DeviceInfo;
import com.renvador.app.util.HeartBeatReporter;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.NetworkUtils;
import com.renvador.app.util.TextUtil;

public class SplashActivity extends BaseActivity {
    /**
     * Public and static, so its value outlives this activity instance; reset at the start of each
     * onCreate.
     */
    public static long startTime = 0;

    Account account;
    ContentResolver contentResolver;
    /**
     * Written by BatteryInfoListener when a battery reading is delivered; empty until then.
     */
    String deviceBattery = "";

    /**
     * addAccountExplicitly returns false when the account already exists, but the result is
     * ignored and an Account with the same name and type is returned either way, so repeated
     * launches work with the same account.
     */
    public static Account createAccount(Context context) {
        Account newAccount = new Account("家信", "com.example.app.famishare");
        AccountManager accountManager =
                (AccountManager) context.getSystemService(ACCOUNT_SERVICE);
        accountManager.addAccountExplicitly(newAccount, "famishare", new Bundle());
        return newAccount;
    }


    /** 记录启动信息 */
    private void logStartupInfo() {
        LogUtil.log(SplashActivity.this, "-----------------------------程序启动-----------------------------");
        LogUtil.log(SplashActivity.this, "程序版本号: " + AppUpdater.getVersionName(SplashActivity.this) + "/code: " + AppUpdater.getVersionCode(SplashActivity.this));
        LogUtil.log(SplashActivity.this, "系统版本号: " + "Android " + Build.VERSION.RELEASE + "/lv: " + Build.VERSION.SDK_INT);
        LogUtil.log(SplashActivity.this, "启动时间: " + TextUtil.formatTimestamp((System.currentTimeMillis() / 1000) + "", "yyyy-MM-dd HH:mm:ss"));
        LogUtil.log(SplashActivity.this, "当前内存: " + DeviceInfo.getMemoryInfo(SplashActivity.this)[0] + "/" + DeviceInfo.getMemoryInfo(SplashActivity.this)[1]);
        // The battery level is logged later by BatteryInfoListener when the reading arrives, not
        // in this method.
        DeviceInfo.registerBatteryReceiver(SplashActivity.this, new BatteryInfoListener(SplashActivity.this));
        String networkTip = "网络状态: ";
        // Any other network type leaves only the label with no value.
        switch (NetworkUtils.getNetworkType(SplashActivity.this)){
            case WIFI:
                networkTip += "wifi";
                break;
            case MOBILE:
                networkTip += "mobile";
                break;
            case NONE:
                networkTip += "none";
                break;
            default:
                break;
        }
        LogUtil.log(SplashActivity.this, networkTip);
        FamiMember currentMember = getCurrentMember();
        // A null current member is logged with a placeholder instead of calling toString on it.
        String accountTip = "用户信息: " + (currentMember == null ? "无" : currentMember.toString());
        LogUtil.log(SplashActivity.this, accountTip + ", members:" + getMembers().size());
    }

    /**创建桌面快捷方式*/
    private void addShortcut() {
        // The preference makes the install-shortcut broadcast go out once; it is set right after
        // sending, whether or not a launcher acted on it.
        if (!AppPrefs.isShortcutAdded(this)) {
            //调用系统方法添加快捷方式
            Intent shortCutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            String name = getResources().getString(R.string.app_name);
            shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            // duplicate false asks the launcher not to add a second icon with the same name.
            shortCutIntent.putExtra("duplicate", false);
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The shortcut targets this activity by class name, so tapping it runs the splash flow
            // again.
            intent.setComponent(new ComponentName(getPackageName(), getClass().getName()));
            shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher);
            shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
            sendBroadcast(shortCutIntent);
            AppPrefs.setShortcutAdded(this, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log(SplashActivity.this, "启动页初始化开始:onCreate");
        startTime = System.currentTimeMillis();
        setContentView(R.layout.activity_splash);
        //创建账户
        account = createAccount(this);
        contentResolver = getContentResolver();
        //设置账户同步
        ContentResolver.setSyncAutomatically(account, "com.example.app.famishare.provider", true);
        // The periodic interval argument is in seconds, here 10, with no extras.
        ContentResolver.addPeriodicSync(account, "com.example.app.famishare.provider", Bundle.EMPTY, 10);


        addShortcut();
        HeartBeatReporter.reportAppStart();
        logStartupInfo();

        // The same first-run check is made again in WelcomeActivity.openNextScreen when no member
        // is logged in.
        if (AppPrefs.isFirstIn(this)) {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            startService(new Intent(this, FamiCacheRefreshService.class));
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
            // Zero animation ids suppress the transition so the welcome screen replaces this one
            // without a visible switch.
            overridePendingTransition(0, 0);
            finish();
            // This cost log appears only on the non-first-run path; the focus and destroy logs
            // measure from the same startTime.
            LogUtil.log(SplashActivity.this, "启动页初始化结束:onCreate --> cost : " + (System.currentTimeMillis() - startTime) + "ms");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.log(SplashActivity.this, "启动页关闭:onDestroy --> cost : " + (System.currentTimeMillis() - startTime) + "ms");
    }

    /**
     * Makes the first-display timing log fire only on the first focus gain.
     */
    private boolean firstFocus = true;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (firstFocus && hasFocus) {
            firstFocus = false;
            LogUtil.log(SplashActivity.this, "启动页展示:onWindowFocusChanged --> cost : " + (System.currentTimeMillis() - startTime) + "ms");
        }
    }
}

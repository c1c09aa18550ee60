/*
 * Checks for, downloads and installs APK updates. A version check goes through
 * FamiApi.checkVersion with a callback, either after a toast or silently; downloads go to the same
 * per-version file that installApk later opens, so the version string must match between the two.
 * The version name and code are cached in static fields after the first successful PackageManager
 * lookup.
 */
package com.renvador.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.famishare.R;
import com.renvador.app.lib.LoadingDialog;
import com.renvador.app.net.FamiApi;

import java.io.File;

public class AppUpdater {
	/**
	 * Empty and 0 mean "not cached", so a failed lookup is retried on the next call.
	 */
	private static String cachedVersionName = "";
	private static int cachedVersionCode = 0;

	public static int getVersionCode(Context context) {
		if (cachedVersionCode != 0) {
			return cachedVersionCode;
		} else {
			int versionCode = 0;
			try {
				versionCode = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0).versionCode;

				cachedVersionCode = versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return versionCode;
		}
	}
	
	 public static void installApk(Context context, String version)
	 {
	     // The path is version plus "APK" with the ".apk" suffix, so "3.2" gives
	     // getFilePath("3.2APK", ".apk"), the same path downloadUpdate writes; nothing happens
	     // when that file is absent.
	     File apkfile = new File(BitmapSaver.getFilePath((new StringBuilder(String.valueOf(version))).append("APK").toString(), ".apk"));
	     if(apkfile.exists())
	     {
	         Intent intent = new Intent("android.intent.action.VIEW");
	         // NEW_TASK lets a non-Activity context start the installer.
	         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	         intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
	         context.startActivity(intent);
	     }
	 }

	 public static void showUpdateDialog(Context context, String version, String cachePath, String url, boolean isForceUpdate)
	 {
	    // The download listener goes on the left button and null on the right, so only the left
	    // one starts a download; both close the dialog.
	    showConfirmDialog(false, context, "发现新版本，是否更新？", "更新", "取消", new DownloadClickListener(context, version, cachePath, url, isForceUpdate), null);
	 }
	 
	 public static void checkForUpdateWithProgress(final Context context, final boolean alwaysNotify)
	 {
		 ToastUtil.showText(context, "检查中...");
		 FamiApi.checkVersion(new UpdateCheckCallback(context, alwaysNotify));
	 }
	 public static void showConfirmDialog(boolean hideOneBtn, final Context context, String contentStr, String leftBtnStr, String rightBtnStr, final View.OnClickListener listener, final View.OnClickListener listener2)
	 {
	     // A null context shows nothing. The left view (text_cancel) gets leftBtnStr and listener,
	     // the right view (text_ok) gets rightBtnStr and listener2, and each is wrapped so the
	     // dialog is dismissed after the callback; INVISIBLE keeps the layout space of a hidden
	     // button.
	     if(context != null)
	     {
	         View view = LayoutInflater.from(context).inflate(R.layout.dailog_sureornot, null);
	         TextView btnLeft = (TextView)view.findViewById(R.id.text_cancel);
	         TextView text100dp = (TextView)view.findViewById(R.id.text_100dp);
	         if(hideOneBtn)
	             btnLeft.setVisibility(View.INVISIBLE);
	         TextView btnRight = (TextView)view.findViewById(R.id.text_ok);
	         TextView textTitle = (TextView)view.findViewById(R.id.text_title);
	         LinearLayout llayoutAction = (LinearLayout)view.findViewById(R.id.llayout_action);
	         TextView textContent = (TextView)view.findViewById(R.id.text_content);
	                 textTitle.setText("更新提醒");
	         textTitle.setVisibility(View.VISIBLE);
	         textContent.setText(contentStr);
	         text100dp.setText(contentStr);
	         final LoadingDialog dialog = new LoadingDialog(context);
	         // Not cancelable, so the two buttons are the only way to close it.
	         dialog.setCancelable(false);
	         dialog.setContentView(view, 0, 0);
	         btnLeft.setText(leftBtnStr);
	         btnRight.setText(rightBtnStr);
	         btnRight.setOnClickListener(new DismissClickListener(listener2, dialog));
	         btnLeft.setOnClickListener(new DismissClickListener(listener, dialog));
	     }
	 }
	public static String getVersionName(Context context) {
		if (!TextUtil.isEmpty(cachedVersionName)) {
			return cachedVersionName;
		} else {
			String versionName = "";
			try {
				PackageInfo info = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
				versionName = info.versionName;

				cachedVersionName = versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return versionName;
		}
	}
	 public  static void downloadUpdate(Context context, String version, String localPath, String url, boolean isForceUpdate)
	    {
	        // Needs mounted external storage. On Wi-Fi the file is fetched at once; on mobile data
	        // the user is asked first through the current activity; with no network nothing
	        // happens.
	        if(Environment.getExternalStorageState().equals("mounted"))
	        {
	            if(NetworkUtils.isNetworkAvailable(context) && NetworkUtils.getNetworkType(context) == NetworkType.WIFI)
	            {
	                String filePath = BitmapSaver.getFilePath((new StringBuilder(String.valueOf(version))).append("APK").toString(), ".apk");
	                // localPath goes in as the first argument and the per-version file as the
	                // second, while url, version and isForceUpdate go to UpdateNotifyCallback.
	                FamiApi.enqueueGetWithCallback(localPath, filePath, new UpdateNotifyCallback(url, version, isForceUpdate, context));
	            } else
	            if(NetworkUtils.isNetworkAvailable(context) && NetworkUtils.getNetworkType(context) == NetworkType.MOBILE)
	                showUpdateDialog(FamiApplication.currentActivity, version, localPath, url, isForceUpdate);
	        }
	    }
	 public static void checkForUpdateSilently(final Context context, final boolean alwaysNotify)
	 {
	     FamiApi.checkVersion(new SilentUpdateCheckCallback(context, alwaysNotify));
	 }
	 
	static void downloadUpdateSilently(Context context, String version, String localPath, String url, boolean isForceUpdate)
	{
	    // Unlike downloadUpdate, any network type is used and no dialog is shown;
	    // ApkDownloadCallback gets only the context and version.
	    if(Environment.getExternalStorageState().equals("mounted") && NetworkUtils.isNetworkAvailable(context))
	    {
	        String filePath = BitmapSaver.getFilePath((new StringBuilder(String.valueOf(version))).append("APK").toString(), ".apk");
	        FamiApi.enqueueGetWithCallback(localPath, filePath, new ApkDownloadCallback(context, version));
	    }
	}
}

/*
 * Installs one shared uncaught-exception handler. On a crash it gathers the app version and every
 * readable Build field into deviceInfo, adds the full stack trace, writes the result to a file
 * named by time, and sends the same text to FamiApi.saveErrorLog. init must run before any crash,
 * because handleException reads the Context that init stores. After a non-null throwable is
 * handled, the thread sleeps one second and then kills its own process.
 */
package com.renvador.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.renvador.app.bean.SessionKey;
import com.renvador.app.net.FamiApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Uncaught exception handler that collects package and device info and
 * writes crash logs to the external cache directory.
 */
public class AppBootstrap implements Thread.UncaughtExceptionHandler {
	public static String crashTag = "com.renvador.fami.crash";

	private static AppBootstrap instance = new AppBootstrap();
	private Thread.UncaughtExceptionHandler defaultHandler;
	Context context;

	private Map<String, String> deviceInfo = new HashMap<String, String>();
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	private AppBootstrap() {
	}

	public static AppBootstrap getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// The handler found here is kept so that a throwable this class declines can still go to
		// it. The only throwable declined is null.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Any non-null throwable is handled and ends in killProcess. With a null throwable and no
		// earlier handler, the else branch still runs, so the process is killed in that case too.
		if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				LogUtil.logError("CrashHandler", "error : ", e);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	private boolean handleException(Throwable ex) {
		if (ex == null)
			return false;
		ex.printStackTrace();
		// The thread starts before the info is collected and the file is written, so it runs
		// alongside them. The one-second sleep in uncaughtException gives it time before the
		// process ends.
		new CrashHandlerThread(this).start();
		collectCrashInfo(context);
		saveCrashLog(ex);
		return true;
	}

	public void collectCrashInfo(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.logError("CrashHandler", "an error occured when collect package info", e);
		}
		// Reads each static field that Build declares, through reflection. A field whose read or
		// toString fails is reported and skipped, so the remaining fields are still collected.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
				LogUtil.log("CrashHandler", field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				HeartBeatReporter.reportException(e);
				LogUtil.logError("CrashHandler", "an error occured when collect crash info", e);
			}
		}
	}

	/**
	 * Returns the file name. It is assigned before the storage check, so it is returned even when
	 * external storage is not mounted and nothing is written. Only an exception resets it to null.
	 */
	private String saveCrashLog(Throwable ex) {
		String fileName = null;
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}

		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append(result);
		try {
			long timestamp = System.currentTimeMillis();
			// The millisecond count after the formatted date keeps two names apart within the same
			// second.
			fileName = "crash-" + dateFormat.format(new Date()) + "-" + timestamp + ".log";

			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String path = context.getExternalCacheDir() + File.separator;
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(path + fileName);
				fos.write(sb.toString().getBytes());
				fos.close();
				FamiApi.saveErrorLog(SessionKey.UID, sb.toString(), null);
			}
		} catch (Exception e) {
			HeartBeatReporter.reportException(e);
			LogUtil.logError("CrashHandler", "an error occured while writing file...", e);
			fileName = null;
		}
		return fileName;
	}

}

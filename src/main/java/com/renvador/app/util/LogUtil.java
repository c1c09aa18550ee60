/*
 * Offers two logging paths. Tag-based calls print to logcat only in debug mode. log(Context,
 * String) queues timestamped lines in logBuffer, which LogWriter appends to daily files. Debug
 * mode is fixed when the class first loads, so FamiApplication.instance must be set before any
 * LogUtil use.
 */
package com.renvador.app.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renvador.app.activity.FamiApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LogUtil {
	// debug output is only enabled in test mode
	static {
		FamiApplication.debugEnabled = AppPrefs.isTestMode(FamiApplication.instance);
	}

	private static String indent(int count) {
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < count; i++) 
		{
			stringBuffer.append("\t");
		}
		return stringBuffer.toString();
	}

	/**
	 * Adds a newline after each opening bracket and each comma, and before each closing bracket,
	 * indenting by nesting depth with tabs. For {"a":1,"b":[2]}, the lines "a":1 and "b":[ get one
	 * tab, 2 gets two tabs, ] gets one tab, and } starts at column zero.
	 */
	public static String formatJson(String jsonStr) {
		int level = 0;
		StringBuffer jsonForMatStr = new StringBuffer();
		for (int i = 0; i < jsonStr.length(); i++) {
			char c = jsonStr.charAt(i);
			if (level > 0 && '\n' == jsonForMatStr.charAt(jsonForMatStr.length() - 1)) {
				jsonForMatStr.append(indent(level));
			}
			switch (c) {
			case '{':
			case '[':
				jsonForMatStr.append(c + "\n");
				level++;
				break;
			case ',':
				jsonForMatStr.append(c + "\n");
				break;
			case '}':
			case ']':
				jsonForMatStr.append("\n");
				level--;
				jsonForMatStr.append(indent(level));
				jsonForMatStr.append(c);
				break;
			default:
				jsonForMatStr.append(c);
				break;
			}
		}
		return jsonForMatStr.toString();
	}

	/**
	 * All four level-named methods route to logError, so every message is written at error level.
	 */
	public static void logVerbose(String tag, String msg) {
		logError(tag, msg);
	}

	public static void logInfo(String tag, String msg) {
		logError(tag, msg);
	}
	public static void log(String tag, String msg) {
		logError(tag, msg);
	}
	public static void logWarn(String tag, String msg) {
		logError(tag, msg);
	}

	public static void logError(String tag, String msg) {
		if (FamiApplication.debugEnabled) {
			Log.e(tag, "" + msg);
		}
	}

	public static void logError(String tag, String msg, Throwable t) {
		if (FamiApplication.debugEnabled) {
			Log.e(tag, msg + "\n" + t.toString());
			t.printStackTrace();
		}
	}

	/**
	 * log(Context, String) fills logBuffer from any thread and LogWriter drains it from another,
	 * so each of its calls is synchronized.
	 */
	public static String lastLog = "";
	public static String currentLogFile = "";
	public static List<String> logBuffer = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * Daily log file path for the given timestamp in seconds.
	 */
	public static String fileNameFor(String timestr) {
		return BitmapSaver.getFilePath(TextUtil.formatTimestamp(timestr, "yyyyMMdd"), ".log");
	}

	/**
	 * Each call starts another LogWriter thread with an endless loop over the same buffer.
	 */
	public static void startWriter() {
		new Thread(new LogWriter()).start();
	}
	/**
	 * Queues a timestamped log line with its caller location; in debug mode
	 * it is also broadcast and printed.
	 */
	public static void log(Context context, String content) {
		
		String timestr_show = TextUtil.formatTimestamp(System.currentTimeMillis()/1000 + "",
			  "yyyy-MM-dd HH:mm:ss");
		String callInfo = CallerTracer.getCallerLocation();
		String line = timestr_show + " " + content + " " + callInfo;
		lastLog = "\n" + line;
		logBuffer.add(line);
		
		if (FamiApplication.debugEnabled) {
			Intent intent = new Intent();
			intent.setAction("famishare_log");
			// The broadcast copy leaves out the caller location, while the queued and logged line
			// keeps it.
			intent.putExtra("famishare_log", line.replace(callInfo, ""));
			context.sendBroadcast(intent);
			logError("log", line);
		}
	}
}

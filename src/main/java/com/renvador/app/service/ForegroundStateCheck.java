/*
 * Detects when the app moves between foreground and background and reports each move as a
 * heartbeat. PrefConfig.debugEnabled holds the background state from the previous check. run
 * compares that value with ForegroundChecker's fresh answer, stores the new value, and builds a
 * HeartBeat only when the value flipped.
 */
package com.renvador.app.service;

import android.content.Context;
import android.os.Build;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.HeartBeat;
import com.renvador.app.bean.HeartBeat.HeartBeatInfo;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.AppUpdater;
import com.renvador.app.util.ForegroundChecker;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.NetworkType;
import com.renvador.app.util.NetworkUtils;
import com.renvador.app.util.PrefConfig;

class ForegroundStateCheck implements Runnable {
	
	final ForegroundReceiver receiver;	
	private final Context context;
	
	ForegroundStateCheck(ForegroundReceiver receiver, Context context){
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public void run() {
		boolean lastStatus = PrefConfig.debugEnabled;
		// The new value is stored before the comparison, so a second run with no change in state
		// reports nothing.
		PrefConfig.debugEnabled = ForegroundChecker.isAppInBackground(context);
		int changed = 0;
		if(!lastStatus && PrefConfig.debugEnabled){//enter to background
			LogUtil.log(context,  "程序进入后台");
			changed = 1;
		}
		if(lastStatus && !PrefConfig.debugEnabled){//enter from background
			LogUtil.log(context, "程序进入前台");
			changed = 2;
		}
		if(changed == 0){
			return;
		}
		// changed 1 (false to true) gives an exit event and changed 2 (true to false) gives an
		// enter event.
		HeartBeat heartBeat = new HeartBeat(changed == 1 ? "exit" : "enter");
		// Seconds since the epoch: a clock of 1,700,000,000,123 ms becomes "1700000000".
		heartBeat.setCreate_time(System.currentTimeMillis()/1000+"");
		HeartBeatInfo data = new HeartBeatInfo();
		data.setDevice_id(FamiApi.getDeviceId());
		data.setTime_stamp(System.currentTimeMillis()/1000+"");
		data.setApp_version(AppUpdater.getVersionName(FamiApplication.instance));
		data.setDevice_brand(FamiApi.deviceInfo.containsKey("BRAND") ? FamiApi.deviceInfo.get("BRAND") : "unknow");
		data.setDevice_os("Android " + Build.VERSION.RELEASE);
		// Only MOBILE maps to data; every other result, including NONE, is reported as wifi.
		data.setNetwork_mode(NetworkUtils.getNetworkType(FamiApplication.instance) == NetworkType.MOBILE ? "data" : "wifi");
		data.setHeartBeatInfo("应用进入" + (changed == 1 ? "后台" : "前台"));
		heartBeat.setData(data );
		heartBeat.push2Pool();
	}
}

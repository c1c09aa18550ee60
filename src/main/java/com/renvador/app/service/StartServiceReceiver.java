/*
 * Starts push and the app's background services when a broadcast arrives while the network is
 * available. Connectivity changes are logged first. Then, if the network is up, it logs the
 * network type, initializes and registers the push library's services and turns push on. If a
 * cached user exists, it binds that user's uid as the push alias and starts the three app
 * services.
 */
package com.renvador.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.SessionKey;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.HeartBeatReporter;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.NetworkType;
import com.renvador.app.util.NetworkUtils;
import com.igexin.sdk.PushManager;

/**
 * 接收广播后判断手机的网络情况，当网络可用时唤起个推并启动后台服务
 */
public class StartServiceReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		/** 网络改变*/
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			LogUtil.log(context, NetworkUtils.isNetworkAvailable(context)?"网络已连接":"网络已断开");
		}
		// Runs for every action this receiver gets, not only connectivity changes; with no
		// network, nothing further happens.
		if (NetworkUtils.isNetworkAvailable(context)) {
			String netType = "网络状态: ";
			NetworkType type = NetworkUtils.getNetworkType(context);
			switch (type) {
			case WIFI:
				netType += "wifi";
				break;
			case MOBILE:
				netType += "mobile";
				break;
			case NONE:
				netType += "none";
				break;
			}
			LogUtil.log(context, netType);
			// 手动初始化个推
			PushManager.getInstance().initialize(context.getApplicationContext(), GeTuiPushService.class);
			// 注册 intentService
			PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), GeTuiPushIntentService.class);
			PushManager.getInstance().turnOnPush(context);
			FamiApplication.bindGeTuiIfNeeded();
			/** 个推绑定 */
			String userStr = AppPrefs.getUser(context);
			FamiMember cachedUser = GsonHolder.getGson().fromJson(userStr,FamiMember.class);
			// Without a stored user, neither the alias binding nor the services start.
			if(cachedUser != null){
				boolean result = PushManager.getInstance().bindAlias(context, cachedUser.getUid());
				LogUtil.log(context, "个推绑定:" + (result ? "success" : "failed") + " from StartServiceReceiver");
				if(!result){
					// A failed bind is reported with the push client id and SessionKey.UID, but
					// the services are still started.
					HeartBeatReporter.reportHeartBeat("GeTuiBindFailed", "个推SDK绑定别名失败, clientId : " + GeTuiPushIntentService.clientId + ", 用户UID:" + SessionKey.UID);
				}
				context.startService(new Intent(context, FamiService.class));
				context.startService(new Intent(context, FamiCacheRefreshService.class));
				context.startService(new Intent(context, FamiBackgroundService.class));
			}
		}
	}
	
}

/*
 * Push SDK intent service that receives the client id, command results, online state and
 * pass-through messages. Each message is first acknowledged to the SDK, and for a logged-in user
 * it is recorded as a feedback entry. It is also reported as a heartbeat when it carries no push
 * id. After that, its controller and model choose an action: forced logout, a test-mode toggle, a
 * log or database upload, or a delayed sync. The parsed message and the user's uid are kept in
 * fields, which the delayed runnable can reach because it is given this service.
 */
package com.renvador.app.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.FamiPushMsg;
import com.renvador.app.bean.FeedBackMessage;
import com.renvador.app.bean.HeartBeat;
import com.renvador.app.bean.HeartBeat.HeartBeatInfo;
import com.renvador.app.bean.SessionKey;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.AppUpdater;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.HeartBeatReporter;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.LogoutHelper;
import com.renvador.app.util.NetworkType;
import com.renvador.app.util.NetworkUtils;
import com.renvador.app.util.ShareTasks;
import com.renvador.app.util.SoundPlayer;
import com.renvador.app.util.TextUtil;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

public class GeTuiPushIntentService extends GTIntentService {

	/**
	 * Tied to the looper of the thread that creates the service, so delayed posts run on that
	 * thread.
	 */
	private Handler handler = new Handler();

	String uid;

	/**
	 * Static and empty until the SDK reports an id; the offline heartbeat includes its current
	 * value.
	 */
	public static String clientId = "";

	/**
	 * Stored as decimal text; for example, 1500 becomes "1500".
	 */
	final void saveTimestamp(Context context, long timestamp) {
		AppPrefs.setLastNotifyTime(context, timestamp + "");
	}

	/**
	 * Only logs the result: each field of the SDK message is read and joined one per line.
	 */
	private void logFeedbackResult(FeedbackCmdMessage cmdMessage) {
		String appid = cmdMessage.getAppid();
		String taskid = cmdMessage.getTaskId();
		String actionid = cmdMessage.getActionId();
		String result = cmdMessage.getResult();
		long timestamp = cmdMessage.getTimeStamp();
		String cid = cmdMessage.getClientId();

		LogUtil.log("GetuiSdk", "onReceiveCommandResult -> " + "appid = " + appid
				+ "\ntaskid = " + taskid + "\nactionid = " + actionid
				+ "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = "
				+ timestamp);
	}

	private void logSetTagResult(SetTagCmdMessage cmdMessage) {
		String sn = cmdMessage.getSn();
		String code = cmdMessage.getCode();

		// This default text stays for any code not listed below.
		String text = "设置标签失败, 未知异常";
		// The code arrives as text; a non-numeric value makes Integer.valueOf throw before
		// anything is logged.
		switch (Integer.valueOf(code)) {
		case 0:
			text = "设置标签成功";
			break;
		case 20001:
			text = "设置标签失败, tag数量过大, 最大不能超过200个";
			break;
		case 20002:
			text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
			break;
		case 20003:
			text = "设置标签失败, 标签重复";
			break;
		case 20004:
			text = "设置标签失败, 服务未初始化成功";
			break;
		case 20005:
			text = "设置标签失败, 未知异常";
			break;
		case 20006:
			text = "设置标签失败, tag 为空";
			break;
		case 20008:
			text = "还未登陆成功";
			break;
		case 20009:
			text = "该应用已经在黑名单中,请联系售后支持!";
			break;
		case 20010:
			text = "已存 tag 超过限制";
			break;
		default:
			break;
		}

		LogUtil.log("GetuiSdk",
				"settag result sn = " + sn + ", code = " + code + ", text = "
						+ text);
	}

	/**
	 * Reads back the value that saveTimestamp stores.
	 */
	final long getLastTimestamp(Context context) {
		return AppPrefs.getLastNotifyTime(context);
	}

	public FamiMember getCurrentMember(Context context) {
		// Reads the stored user through this service's own preferences and parses the JSON anew on
		// each call.
		return GsonHolder.getGson().fromJson(AppPrefs.getUser(this),
				FamiMember.class);
	}

	@Override
	public void onReceiveClientId(Context context, String clientId) {
		LogUtil.log("GetuiSdk", "onReceiveClientId -> " + "clientid = "
				+ clientId);
		LogUtil.log(context, "个推启动成功, ClientID : " + clientId);
		// Kept static so the offline report and other code can read the latest id.
		GeTuiPushIntentService.clientId = clientId;
	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
		LogUtil.log("GetuiSdk", "onReceiveCommandResult -> " + cmdMessage);

		int action = cmdMessage.getAction();

		// 10009: set-tag result, 10006: third-party feedback result
		if (action == 10009) {
			logSetTagResult((SetTagCmdMessage) cmdMessage);
		} else if (action == 10006) {
			logFeedbackResult((FeedbackCmdMessage) cmdMessage);
		}
	}

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage message) {
		String taskId = message.getTaskId();
		String messageId = message.getMessageId();
		byte[] payload = message.getPayload();

		PushManager pushManager = PushManager.getInstance();
		// The message is acknowledged with feedback action 90001 before any other check, so
		// messages that arrive with no logged-in user are acknowledged too.
		pushManager.sendFeedbackMessage(context, taskId, messageId, 90001);

		FamiMember user = getCurrentMember(context);
		// Without a stored user that has a uid, nothing more happens. Otherwise uid is refreshed
		// from the stored user for each message.
		if ((user == null) || TextUtil.isEmpty(user.getUid())) {
			return;
		} else {
			uid = user.getUid();
		}
		FamiCacheDao.getInstance(context).self();

		// The payload is decoded with the platform default charset.
		String dataString = new String(payload);

		LogUtil.log(context, "pushlog:" + dataString);
		pushMsg = GsonHolder.getGson().fromJson(dataString, FamiPushMsg.class);

		FeedBackMessage feedBackMessage = new FeedBackMessage();
		// Times are whole Unix seconds as text; for example, 12345678 ms becomes "12345".
		feedBackMessage.setLocalTime((System.currentTimeMillis() / 1000) + "");
		feedBackMessage.setPush_id(pushMsg.getPush_id());
		feedBackMessage
				.setNetwork_mode((NetworkUtils.getNetworkType(context) == NetworkType.MOBILE) ? "Mobile"
						: "Wifi");
		feedBackMessage.setReceiveTime(pushMsg.getTimestamp() + "");

		// Falls back to "unknow" when the device info map has no BRAND key; the version below
		// works the same way.
		feedBackMessage.setDeviceBrand(FamiApi.deviceInfo.containsKey("BRAND") ? FamiApi.deviceInfo
				.get("BRAND") : "unknow");
		feedBackMessage.setDeviceOS("Android");
		feedBackMessage
				.setApp_version(FamiApi.deviceInfo
						.containsKey("versionName") ? FamiApi.deviceInfo
						.get("versionName") : "unknow");

		// The entry is added to a shared static list before the push id check, so messages without
		// an id are recorded too.
		FeedBackMessage.getFeedBackMsgs().add(feedBackMessage);

		// A message with no push id plays an error sound in debug mode and is reported as a
		// "NoPushId" heartbeat that carries the raw payload.
		if (TextUtil.isEmpty(feedBackMessage.getPush_id())) {
			if (FamiApplication.debugEnabled) {
				SoundPlayer.playSound(SoundPlayer.soundError);
			}

			HeartBeat heartBeat = new HeartBeat("NoPushId");
			heartBeat.setCreate_time((System.currentTimeMillis() / 1000) + "");
			HeartBeatInfo heartBeatInfo = new HeartBeatInfo();
			heartBeatInfo.setDevice_id(FamiApi.getDeviceId());
			heartBeatInfo.setTime_stamp((System.currentTimeMillis() / 1000)
					+ "");
			heartBeatInfo.setApp_version(AppUpdater
					.getVersionName(FamiApplication.instance));
			heartBeatInfo.setDevice_brand(FamiApi.deviceInfo.containsKey("BRAND") ? FamiApi.deviceInfo
					.get("BRAND") : "unknow");
			// Unlike the feedback entry, this OS field includes the release, and the network field
			// uses "data" and "wifi".
			heartBeatInfo.setDevice_os("Android " + Build.VERSION.RELEASE);
			heartBeatInfo
					.setNetwork_mode((NetworkUtils
							.getNetworkType(FamiApplication.instance) == NetworkType.MOBILE) ? "data"
							: "wifi");
			heartBeatInfo.setHeartBeatInfo(dataString);
			heartBeat.setData(heartBeatInfo);
			heartBeat.push2Pool();
		}

		// uid was just set from the stored user, so this test holds whenever execution reaches it.
		if (!TextUtil.isEmpty(uid)) {
			if ("force_logout".equals(pushMsg.getModel())) {
				// Logout happens only when the push names this same user; a push for another uid
				// ends handling with no action.
				if (uid.equals(pushMsg.getData().getUid())) {
					LogoutHelper.logout(context, "用户在其他设备登录被踢出", "1");
				} else {
					return;
				}
			} else if (("admin".equals(pushMsg.getController()))
					&& ("change_user_conifg_for_test_mode"
							.equals(pushMsg.getModel()))) {
				// Any value other than "1" turns test mode off. Either way, the new state is
				// broadcast for the log and saved to preferences.
				if ("1".equals(pushMsg.getData().getTest_mode())) {
					FamiApplication.debugEnabled = true;
					Intent intent = new Intent();
					intent.setAction("famishare_log");
					intent.putExtra("famishare_log", "open");
					context.sendBroadcast(intent);
				} else {
					FamiApplication.debugEnabled = false;
					Intent intent = new Intent();
					intent.setAction("famishare_log");
					intent.putExtra("famishare_log", "close");
					context.sendBroadcast(intent);
				}
				AppPrefs.setTestMode(context, FamiApplication.debugEnabled);
			} else if (("admin".equals(pushMsg.getController()))
					&& ("change_user_conifg_for_need_upload_log"
							.equals(pushMsg.getModel()))) {
				// The log is uploaded only when the flag is exactly "1"; other values do nothing.
				if ("1".equals(pushMsg.getData().getNeed_upload_log())) {
					ShareTasks.uploadLog(FamiApplication.instance);
				}
			} else if (("admin".equals(pushMsg.getController()))
					&& ("change_user_conifg_for_need_upload_db"
							.equals(pushMsg.getModel()))) {
				// Same rule for the database upload: only "1" triggers it.
				if ("1".equals(pushMsg.getData().getNeed_upload_db())) {
					ShareTasks.uploadDb(FamiApplication.instance);
				}
			}
			else {
				// Every other message schedules a sync 1500 ms later on this service's handler,
				// and the runnable is given this service.
				handler.postDelayed(new PushSyncRunnable(this), 1500);
			}
		}
	}

	/**
	 * Holds the most recently parsed message and is replaced on each arrival.
	 */
	FamiPushMsg pushMsg;

	@Override
	public void onReceiveOnlineState(Context context, boolean isOnline) {
		LogUtil.log("GetuiSdk",
				"onReceiveOnlineState -> " + (isOnline ? "online" : "offline"));
		LogUtil.log(context, "个推ClientID在线状态 : " + (isOnline ? "online" : "offline"));
		// Only the switch to offline is reported, with the current client id and UID.
		if (!isOnline) {
			HeartBeatReporter.reportHeartBeat("GeTuiOffLine", "个推SDK离线, clientId : "
					+ clientId + ", 用户UID:" + SessionKey.UID);
		}

	}

	@Override
	public void onReceiveServicePid(Context context, int pid) {
		LogUtil.log("GetuiSdk", "onReceiveServicePid -> " + pid);
	}

}

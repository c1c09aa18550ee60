/*
 * Turns incoming push messages into cache updates, app-wide broadcasts and system notifications.
 * handlePush is the entry point. It stores the context and message in fields that the other
 * methods read, and handles share deletions and user, wechat, friends and family pushes directly.
 * For other message pushes it fetches the share detail through ShareCommandCallback, whose
 * ShareRefreshTask later calls handlePushMessage with the response. Non-message pushes carrying
 * apn text go through PushSyncTask to showNotification. Every handlePush call overwrites the
 * fields, so a callback that completes after a newer push reads the newer message.
 */
package com.renvador.app.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.FamiPushMsg;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.FamiShareInfo;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.HeartBeatReporter;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.ShareCache;
import com.renvador.app.util.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理推送消息的Dispatcher
 */
class PushDispatcher {
	
	/**
	 * Set by handlePush before its null check; the broadcast and notification methods depend on
	 * it, so they work only after handlePush has run.
	 */
	Context context;

	/**
	 * The latest push given to handlePush. sendNewsRefresh and handlePushMessage's log, report and
	 * time lines read this field rather than their own argument.
	 */
	FamiPushMsg pushMsg;
	final GeTuiPushIntentService intentService;

	PushDispatcher(GeTuiPushIntentService intentService) {
		this.intentService = intentService;
	}

	/**
	 * 保存系统消息并产生通知
	 */
	void showNotification(FamiPushMsg pushMsg, String content) throws JSONException {
		// The record is written to the cache first, under intentService.uid with system_msg as
		// controller and model, so it is kept even if building the notification throws.
		FamiCacheDao.getInstance(context).insertMsg(new JSONObject(GsonHolder.getGson().toJson(pushMsg)), intentService.uid, "system_msg", "system_msg");
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getResources().getString(R.string.app_name))
				.setContentText(content);

		mBuilder.setTicker(content);
		// 声音提示
		Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131099652");
		mBuilder.setSound(uri);
		mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
		// 这里设置可以在下拉的通知栏清楚本条通知
		mBuilder.setAutoCancel(true);
		// 时间
		mBuilder.setWhen(System.currentTimeMillis());
		Intent mIntent = new Intent(context, MainActivity.class);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		// notifiy false plus systemmsg true marks a tap as coming from this path;
		// handlePushMessage's notification sets notifiy true and no systemmsg.
		mIntent.putExtra("notifiy", false);
		mIntent.putExtra("systemmsg", true);
		PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(mPendingIntent);
		// 获得系统服务
		NotificationManager mNotify = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// 向通知管理器发送
		mNotify.notify((int) System.currentTimeMillis() % 999 + 1, mBuilder.build());
	}

	/**
	 * Receives the share-detail JSON as shareInfo, along with the controller, model and apn saved
	 * in ShareCommandCallback; only the message controller does anything. Deletions and comment
	 * removals update the cache and refresh without a notification. Other models save the share
	 * info, record a message entry and refresh with a tip. pub_message only refreshes.
	 * Notifications follow for pub_message, add_message_comment and add_message_like.
	 */
	final void handlePushMessage(FamiPushMsg pushMsg, String controller, String model, String shareInfo, String apn)
			throws JSONException {
		FamiShare fami = GsonHolder.getGson().fromJson(shareInfo, FamiShare.class);
		FamiCacheDao.getInstance(context).self();
		if (controller.equals("message")) {
			if (model.equals("pub_message") == false) {// 处理缓存
				if (model.equals("del_message")) {
					FamiCacheDao.getInstance(context).self();
					FamiCacheDao.getInstance(context).deleteShare(fami, intentService.uid);
					HeartBeatReporter.reportDeleteMids("其他用户删除分享[2] : 删除者uid = " + this.pushMsg.getData().getView_uid(), this.pushMsg.getData().getMid());
					FamiShareInfo delShareInfo = new FamiShareInfo();
					delShareInfo.mid = fami.getMid();
					FamiCacheDao.getInstance(context).deleteShareInfo(delShareInfo, intentService.uid);
					sendNewsRefresh(model, false);
					LogUtil.log(FamiApplication.instance, "其他用户删除了一条分享, 删除者uid = " + this.pushMsg.getData().getView_uid() + ", 被删除的分享mid = " + this.pushMsg.getData().getMid() + "[2]");
					return;
				} else if (model.equals("del_message_comment")) {
					FamiCacheDao.getInstance(context).self();
					FamiShareInfo mShareInfo = GsonHolder.getGson().fromJson(shareInfo, FamiShareInfo.class);
					FamiCacheDao.getInstance(context).saveShareInfo(mShareInfo, intentService.uid);
					// The in-memory copy of the share, if one is cached, gets the new info so it
					// matches what was just saved.
					FamiShare share = ShareCache.findShare(fami.getMid(), ShareCache.placeholderMid);
					if (share != null) {
						share.setShareInfo(mShareInfo);
					}
					sendNewsRefresh(model, false);
					return;
				} else {
					FamiCacheDao.getInstance(context).self();
					FamiShareInfo mshareinfo = GsonHolder.getGson().fromJson(shareInfo, FamiShareInfo.class);
					FamiCacheDao.getInstance(context).saveShareInfo(mshareinfo, intentService.uid);
					FamiShare share = ShareCache.findShare(fami.getMid(), ShareCache.placeholderMid);
					if (share != null) {
						share.setShareInfo(mshareinfo);
					}
					JSONObject MsgInfo = null;
					if (model.equals("add_message_comment")) {
						// A comment is dropped, with no record, refresh or notification, when any
						// member it names is unknown locally. reply_uid counts unless it is "0";
						// uid and view_uid count unless they are empty.
						if ((!"0".equals(pushMsg.getData().getReply_uid()) && MemberStore
								.findMember(pushMsg.getData().getReply_uid()) == null)
								|| (!TextUtil.isEmpty(pushMsg.getData().getUid()) && MemberStore
										.findMember(pushMsg.getData().getUid()) == null)
								|| (!TextUtil.isEmpty(pushMsg.getData().getView_uid()) && MemberStore
										.findMember(pushMsg.getData().getView_uid()) == null)) {
							return;
						}
						FamiShare.Comment comment = new FamiShare.Comment();
						comment.setAdd_time(pushMsg.getTimestamp() + "");
						comment.setUid(TextUtil.parseLongOr(pushMsg.getData().getUid(), 0L) + "");
						comment.setContent(pushMsg.getData().getContent());
						comment.setMid(TextUtil.parseLongOr(pushMsg.getData().getMid(), 0L) + "");
						MsgInfo = new JSONObject(GsonHolder.getGson().toJson(comment));
						// The time comes from the pushMsg field, not the parameter.
						MsgInfo.put("time", this.pushMsg.getTimestamp());
					}
					if (model.equals("add_message_like")) {
						FamiShare.Like like = new FamiShare.Like();
						like.setAdd_time(pushMsg.getTimestamp() + "");
						like.setUid(TextUtil.parseLongOr(pushMsg.getData().getUid(), 0L) + "");
						like.setMid(TextUtil.parseLongOr(pushMsg.getData().getMid(), 0L) + "");
						MsgInfo = new JSONObject(GsonHolder.getGson().toJson(like));
						MsgInfo.put("time", this.pushMsg.getTimestamp());
					}
					// Models other than comment and like still get a record, holding only the
					// share fields added below.
					if (MsgInfo == null) {
						MsgInfo = new JSONObject();
					}
					// Every record also carries the share text, the first photo's thumbnail URL
					// (or an empty string when the share has no photos) and the share owner's uid.
					MsgInfo.put("shareContent", fami.getContent());
					// put photo url
					MsgInfo.put(
							"photoUrl",
							fami.getPhoto_list() == null || fami.getPhoto_list().size() <= 0 ? "" : fami
									.getPhoto_list().get(0).getThumb_url());
					MsgInfo.put("mUid", fami.getUid());
					FamiCacheDao.getInstance(context).insertMsg(MsgInfo, intentService.uid, controller, model);
					sendNewsRefresh(model, true);
				}
			} else {
				// pub_message changes no cache here; ShareRefreshTask already saved the share
				// before this call.
				sendNewsRefresh(model, false);
			}
			if ("pub_message".equals(model) || "add_message_comment".equals(model) || "add_message_like".equals(model)) {
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
						.setSmallIcon(R.drawable.ic_launcher)
						.setContentTitle(context.getResources().getString(R.string.app_name))
						.setContentText(apn);
				mBuilder.setTicker(apn);
				long now = System.currentTimeMillis(); 
				long lastTimestamp = intentService.getLastTimestamp(context);
				// The new time is saved before the comparison, so even a silent notification
				// restarts the quiet window.
				intentService.saveTimestamp(context,now);
				long diff = (now - lastTimestamp)/1000;//距离上次提示的时间(秒为单位)
				// Sound plays only when more than 3 whole seconds have passed. A gap of 3,900 ms
				// gives diff 3 and stays silent; a gap of 4,100 ms gives 4 and plays.
				if (diff > 3) {
					Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131099652");
					mBuilder.setSound(uri);
				}
				mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
				// 这里设置可以在下拉的通知栏清楚本条通知
				mBuilder.setAutoCancel(true);
				// 时间
				mBuilder.setWhen(System.currentTimeMillis());
				Intent mIntent = new Intent(context, MainActivity.class);
				mIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				mIntent.putExtra("notifiy", true);
				PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, mIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				mBuilder.setContentIntent(mPendingIntent);
				// 获得系统服务
				NotificationManager mNotify = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// 向通知管理器发送
				mNotify.notify((int) System.currentTimeMillis() % 999 + 1, mBuilder.build());
			}
		}
	}

	/**
	 * 发送广播，更新用户信息
	 */
	public void sendUserInfoUpdate() {
		// Sent after MemberInfoCallback has stored the refreshed member, using the context from
		// the last handlePush.
		Intent userinfoIntent = new Intent();
		userinfoIntent.setAction("userinfoneedupdate");
		context.sendBroadcast(userinfoIntent);
	}

	public void handlePush(Context context, FamiPushMsg pushMsg) {
		// The fields are set before the null check, so even an empty push replaces the previous
		// context and message.
		this.context = context;
		this.pushMsg = pushMsg;
		if ((pushMsg == null) || (pushMsg.getData() == null)) {
			return;
		}
		String controller = pushMsg.getController();
		String model = pushMsg.getModel();
		if ("message".equals(controller)) {
			// Deletions are applied from the push data alone, with no detail request, and end here
			// without a notification.
			if (model.equals("del_message")) {// 分享被删除的推送消息
				FamiShare share = new FamiShare();
				share.setMid(pushMsg.getData().getMid());
				FamiCacheDao.getInstance(context).deleteShare(share, intentService.uid);
				HeartBeatReporter.reportDeleteMids("其他用户删除分享[1] : 删除者uid = " + pushMsg.getData().getView_uid(), pushMsg.getData().getMid());

				FamiShareInfo mshareInfo = new FamiShareInfo();
				mshareInfo.mid = pushMsg.getData().getMid();
				FamiCacheDao.getInstance(context).deleteShareInfo(mshareInfo, intentService.uid);
				sendNewsRefresh(model, false);
				LogUtil.log(FamiApplication.instance, "其他用户删除了一条分享, 删除者uid = " + pushMsg.getData().getView_uid() + ", 被删除的分享mid = " + pushMsg.getData().getMid() + "[1]");
				return;
			}
			// The controller, model and apn travel in ShareCommandCallback's keys in that order,
			// and ShareRefreshTask reads them back by index.
			String apn = pushMsg.getData().getApn();
			// 通过pushMsg.Data.mid获取，分享详情
			FamiApi.getMessageDetail(intentService.uid, pushMsg.getData().getMid() + "", pushMsg.getData()
					.getView_uid() + "", new ShareCommandCallback(this, new String[] {controller, model, apn }, context));
		}
		if ("user".equals(controller)) {
			if ("activate_user".equals(model)) {
				Intent userinfoIntent = new Intent("fami_member_activate");
				// The uid is read from intentService.pushMsg rather than from the pushMsg
				// argument.
				userinfoIntent.putExtra("uid", intentService.pushMsg.getData().getUid());
				context.sendBroadcast(userinfoIntent);
			}
			sendFamiMembersRefresh();
			sendFamiCirclesRefresh();
		}
		if ("wechat".equals(controller)) {
			sendFamiMembersRefresh();
			sendFamiCirclesRefresh();
		}
		if ("friends".equals(controller) || "family".equals(controller)) {
			// 有新的家庭或好友添加
			sendFamiCirclesRefresh();
			// 有新的成员
			sendFamiMembersRefresh();
		}
		// Any controller other than message that carries apn text, including controllers matched
		// by none of the blocks above, gets a system notification through PushSyncTask and a
		// system-message refresh.
		if (!TextUtil.isEmpty(pushMsg.getData().getApn())) {
			if (!"message".equals(controller)) {
				new PushSyncTask(this, pushMsg,context).execute();
				sendSystemMsgRefresh();
				// For update_family_memberinfo, the current member's own record is fetched, with
				// its uid as both arguments; MemberInfoCallback stores it and calls
				// sendUserInfoUpdate.
				if (pushMsg.getModel().equals("update_family_memberinfo")) {
					FamiMember member = intentService.getCurrentMember(context);
					if (member != null) {
						FamiApi.getUserInfo(member.getUid(), member.getUid(), new MemberInfoCallback(this, context));
					}
				}
			}
		}
	}

	/**
	 * The extra named model carries the controller, and action carries the model: an
	 * add_message_like push gives model "message" and action "add_message_like". showTip is added
	 * as "1" only when requested and is absent otherwise. mid comes from the stored pushMsg, so
	 * that field must already be set.
	 */
	public void sendNewsRefresh(String model, boolean showTip) {
		Intent newIntent = new Intent();
		newIntent.putExtra("model", pushMsg.getController());
		newIntent.putExtra("mid", pushMsg.getData().getMid() + "");
		newIntent.putExtra("action", model);
		if (showTip) {
			newIntent.putExtra("showTip", "1");
		}
		newIntent.setAction("com.renvador.app.famishare.refresh_news");
		context.sendBroadcast(newIntent);
	}

	public void sendFamiCirclesRefresh() {
		Intent mIntent = new Intent();
		mIntent.setAction("refresh_fami_circles");
		context.sendBroadcast(mIntent);
	}

	public void sendFamiMembersRefresh() {
		Intent mIntent = new Intent();
		mIntent.setAction("refresh_fami_members");
		context.sendBroadcast(mIntent);
	}

	public void sendSystemMsgRefresh() {
		Intent mIntent = new Intent();
		mIntent.setAction("hasnewsystemmsg");
		context.sendBroadcast(mIntent);

	}
}

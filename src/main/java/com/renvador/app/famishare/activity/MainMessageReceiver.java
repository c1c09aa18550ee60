package com.renvador.app.famishare.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.famishare.activity.friends.InvitateTipActivity;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.ShareCache;
import com.renvador.app.util.SoundPlayer;
import com.renvador.app.util.TextUtil;

class MainMessageReceiver extends BroadcastReceiver {

	final MainActivity activity;

	MainMessageReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("message".equals(intent.getStringExtra("model"))) {
			if ("pub_message".equals(intent.getExtras().getString("action"))) {
				if (intent.getExtras().containsKey("mid")) {
					String mid = intent.getExtras().getString("mid");
					if (ShareCache.placeholderMid.equals(mid)) {
						return;
					}
					FamiShare cached = FamiCacheDao.getInstance(context).queryShare(mid, ShareCache.placeholderMid, activity.getCurrentMember().getUid());
					if (cached != null && cached.getUid().equals(activity.getCurrentMember().getUid())) {
						return;
					}
				}
				activity.messageTip.setVisibility(View.VISIBLE);
				if (!activity.isActivityResumed()) {
					activity.pendingMessageTip = true;
				}
			}
			if (intent.getStringExtra("showTip") != null) {
				activity.messageTip.setVisibility(View.VISIBLE);
			}
		}
		if ("fami_member_activate".equals(intent.getAction())) {
			if (activity.isActivityResumed()) {
				activity.inviteTipPending = false;
				activity.startActivityForResult(
						new Intent(activity, InvitateTipActivity.class).putExtra("uid", intent.getExtras().getString("uid")), 1);
				SoundPlayer.playSound(SoundPlayer.soundMemberIn);
			} else {
				String uid = intent.getExtras().getString("uid");
				activity.inviteTipPending = true;
				if (TextUtil.isEmpty(activity.pendingInviteUid)) {
					activity.pendingInviteUid = uid;
				} else {
					if (TextUtil.isEmpty(activity.queuedInviteUids)) {
						activity.queuedInviteUids += activity.pendingInviteUid + ",";
					} else {
						activity.queuedInviteUids += uid + ",";
					}
				}
			}
		}
		if ("dynamic_push".equals(intent.getAction())) {
			if (activity.messageFragment != null) {
				activity.messageFragment.refresh();
			} else {
				activity.loadDynamics();
			}
		}
	}
};

/*
 * Applies main-screen broadcasts. New-message pushes show the red dot unless they refer to the
 * placeholder share or to the user's own cached share. A member-activation event opens the invite
 * tip at once if the screen is resumed, and otherwise queues the uid for later. A dynamic push
 * refreshes the news feed fragment, or reloads the feed if that fragment does not exist yet.
 */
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
					// Shares with the placeholder mid are skipped before the cache lookup.
					if (ShareCache.placeholderMid.equals(mid)) {
						return;
					}
					FamiShare cached = FamiCacheDao.getInstance(context).queryShare(mid, ShareCache.placeholderMid, activity.getCurrentMember().getUid());
					// A cached share whose uid is the current member's is the user's own post, so
					// no red dot is shown.
					if (cached != null && cached.getUid().equals(activity.getCurrentMember().getUid())) {
						return;
					}
				}
				activity.rdotText.setVisibility(View.VISIBLE);
				// When paused, refreshOnRestart asks the activity to reload once it resumes.
				if (!activity.isActivityResumed()) {
					activity.refreshOnRestart = true;
				}
			}
			if (intent.getStringExtra("showTip") != null) {
				activity.rdotText.setVisibility(View.VISIBLE);
			}
		}
		if ("fami_member_activate".equals(intent.getAction())) {
			if (activity.isActivityResumed()) {
				activity.invitePending = false;
				activity.startActivityForResult(
						new Intent(activity, InvitateTipActivity.class).putExtra("uid", intent.getExtras().getString("uid")), 1);
				SoundPlayer.playSound(SoundPlayer.soundMemberIn);
			} else {
				String uid = intent.getExtras().getString("uid");
				activity.invitePending = true;
				// The first uid goes into invitedUid. The second turns invitedUids into "a,b,",
				// and later ones append, so a third gives "a,b,c,".
				if (TextUtil.isEmpty(activity.invitedUid)) {
					activity.invitedUid = uid;
				} else {
					if (TextUtil.isEmpty(activity.invitedUids)) {
						activity.invitedUids += activity.invitedUid + "," + uid + ",";
					} else {
						activity.invitedUids += uid + ",";
					}
				}
			}
		}
		if ("dynamic_push".equals(intent.getAction())) {
			if (activity.dynamicFragment != null) {
				activity.dynamicFragment.refreshData();
			} else {
				activity.loadNewsFeed();
			}
		}
	}
};

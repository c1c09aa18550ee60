/*
 * Turns links in the local intro pages into app actions. The three create links open circle
 * creation unless the member already owns the configured maximum of circles. The contacts link
 * opens the contact invite screen with an empty list, and the wechat link opens circle selection
 * marked as coming from wechat. Every one of these paths logs an event.
 */
package com.renvador.app.famishare.activity.share;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvador.app.bean.FamiCircle;
import com.renvador.app.bean.FamiConfig;
import com.renvador.app.famishare.activity.fami.CreateFamiSelectMember;
import com.renvador.app.famishare.activity.friends.FamiCircleSelectActivity;
import com.renvador.app.famishare.activity.friends.FamiFriendInvitateFromContactsActivity;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;

import java.util.ArrayList;

class WhatIsWebClient extends WebViewClient {

	final WhatIsFamiShareActivity activity;
	
	WhatIsWebClient(WhatIsFamiShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if("file:///android_asset/what/create_1".equals(url) || "file:///android_asset/what/create_2".equals(url) || "file:///android_asset/what/create_3".equals(url)) {
			//限制创建数量
			int count = 0;
			// Counts the circles whose uid equals the current member's uid.
			for(FamiCircle circle : activity.getCircles()) {
				if(circle.getUid().equals(activity.getCurrentMember().getUid())) {
					count++;
				}
			}
			// The limit comes from config, with 5 as the fallback; for example, with a limit of 5
			// and 5 owned circles the limit toast is shown.
			int limit = TextUtil.parseIntOr(FamiConfig.getConfig().getFamily_limit(), 5);
			if(count >= limit) {
				EventLogger.logEvent(activity, "Family_NewFamily_Creat", "数量上限");
				ToastUtil.showText(activity, "数量到上限啦，每人只能创建"+ limit+"个亲友圈");
			} else {
				activity.startActivityForResult(new Intent(activity, CreateFamiSelectMember.class), 1);
				EventLogger.logEvent(activity, "Do-NewFamily", "");
			}
			
		} 
		if("file:///android_asset/what/inviate_contacts".equals(url)) {
			EventLogger.logEvent(activity, "Do-Invite_Contact", "");
			activity.startActivity(new Intent(activity, FamiFriendInvitateFromContactsActivity.class).putExtra("data", new ArrayList<String>()));
		} 
		if("file:///android_asset/what/invitate_wechat".equals(url)) {
			EventLogger.logEvent(activity, "Do-Invite_Wechat", "");
			activity.startActivityForResult(new Intent(activity, FamiCircleSelectActivity.class).putExtra("from", "wechat"), 2);
		}
		// Returning true for every URL means the WebView never navigates by itself, even for links
		// that matched nothing.
		return true;
	}
}

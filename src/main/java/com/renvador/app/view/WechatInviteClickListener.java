/*
 * Logs an analytics event, then opens circle selection from the given activity for a result with
 * request code 1 and a fixed "from" extra. The answer returns to that activity's onActivityResult.
 */
package com.renvador.app.view;

import android.content.Intent;
import android.view.View;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.activity.friends.FamiCircleSelectActivity;
import com.renvador.app.util.EventLogger;

class WechatInviteClickListener implements View.OnClickListener {

	private final BaseActivity activity;

	WechatInviteClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EventLogger.logEvent(activity, "Friends_Invite_Wechat_Choose", "");
		activity.startActivityForResult(new Intent(activity, FamiCircleSelectActivity.class).putExtra("from", "wechat"), 1);
	}
}

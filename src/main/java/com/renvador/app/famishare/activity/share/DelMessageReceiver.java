/*
 * Removes a share from the by-member activity's shares list when a del_message_mine broadcast
 * names it. A share matches only when both its mid and its client_sign equal the broadcast's mid
 * and localId. Null or empty on either side counts as the empty string. Only the first match is
 * removed, and the adapter is then redrawn.
 */
package com.renvador.app.famishare.activity.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.util.TextUtil;

//删除广播接收器
class DelMessageReceiver extends BroadcastReceiver {

	final FamiShareByMemberActivity activity;

	DelMessageReceiver(FamiShareByMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A pub_message broadcast is accepted but does nothing.
		if ("pub_message".equals(intent.getExtras().getString("action"))) {

		} else if ("del_message_mine".equals(intent.getExtras().getString(
				"action"))) {
			String localid = intent.getExtras().getString("localId");
			String mid = intent.getExtras().getString("mid");
			// Normalising to empty lets a share with no mid still match on localId alone: a
			// broadcast with mid null and localId "a1" matches a share whose mid is empty and
			// whose client_sign is "a1".
			if (TextUtil.isEmpty(mid)) {
				mid = "";
			}
			if (TextUtil.isEmpty(localid)) {
				localid = "";
			}
			for (int i = 0; i < activity.shares.size(); i++) {
				String id = ((FamiShare) activity.shares.get(i)).getMid();
				String id2 = ((FamiShare) activity.shares.get(i)).getClient_sign();
				if (TextUtil.isEmpty(id)) {
					id = "";
				}
				if (TextUtil.isEmpty(id2)) {
					id2 = "";
				}
				if (mid.equals(id) && localid.equals(id2)) {
					// The break right after remove keeps the index shift from remove from skipping
					// an element.
					activity.shares.remove(i);
					activity.adapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}
}

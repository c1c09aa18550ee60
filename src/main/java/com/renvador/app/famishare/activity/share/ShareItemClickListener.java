/*
 * Opens the detail screen for a tapped share in the by-member list. Its mid, client_sign and owner
 * uid go in as mid, localId and mUid.
 */
package com.renvador.app.famishare.activity.share;

import android.content.Intent;
import android.view.View;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.lib.zrclistview.ZrcListView;

class ShareItemClickListener implements com.renvador.app.lib.zrclistview.ZrcItemClickListener {

	final FamiShareByMemberActivity activity;

	ShareItemClickListener(FamiShareByMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(ZrcListView parent, View view, int position, long id) {
		// Position 0 does nothing. List position n maps to shares index n-1, so position 3 opens
		// shares.get(2).
		if (position == 0) {
			return;
		}
		FamiShare share = (FamiShare) activity.shares.get(position - 1);
		Intent intent = new Intent(activity, FamiShareDetailActivity.class);
		intent.putExtra("mid", share.getMid());
		intent.putExtra("localId", share.getClient_sign());
		intent.putExtra("mUid", share.getUid());
		activity.startActivity(intent);
	}
}

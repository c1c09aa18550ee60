/*
 * Opens the tapped visitor's profile: the uid is read from the activity's visitors list at the
 * clicked position and sent to FamiUserInfoActivity as the "uid" extra, so that list's order must
 * match the rows shown.
 */
package com.renvador.app.famishare.activity.share;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.famishare.activity.friends.FamiUserInfoActivity;

class VistorItemClickListener implements AdapterView.OnItemClickListener {

	final FamiShareVistorActivity activity;

	VistorItemClickListener(FamiShareVistorActivity sharevisitor) {

		super();
		this.activity = sharevisitor;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		String user = ((FamiShare.Vistor) activity.visitors.get(position)).getUid();
		Intent goUserInfo = new Intent(activity,
						FamiUserInfoActivity.class);
		goUserInfo.putExtra("uid", user);
		activity.startActivity(goUserInfo);
	}

}

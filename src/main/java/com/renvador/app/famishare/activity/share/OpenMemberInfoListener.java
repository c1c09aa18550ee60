/*
 * Does the same as the avatar and owner listeners: a click starts FamiUserInfoActivity for
 * activity.memberId under the uid extra.
 */
package com.renvador.app.famishare.activity.share;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.activity.friends.FamiUserInfoActivity;

class OpenMemberInfoListener implements View.OnClickListener{

	final FamiShareByMemberActivity activity;
	OpenMemberInfoListener(FamiShareByMemberActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, FamiUserInfoActivity.class).putExtra("uid", activity.memberId));
	}

}

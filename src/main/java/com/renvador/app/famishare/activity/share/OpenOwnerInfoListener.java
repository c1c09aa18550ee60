/*
 * A click starts FamiUserInfoActivity with uid taken from memberId when clicked. A changed
 * memberId is picked up without a new listener.
 */
package com.renvador.app.famishare.activity.share;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.activity.friends.FamiUserInfoActivity;

class OpenOwnerInfoListener implements View.OnClickListener {

	final FamiShareByMemberActivity activity;
	OpenOwnerInfoListener(FamiShareByMemberActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, FamiUserInfoActivity.class)
				.putExtra("uid", activity.memberId));
	}

}

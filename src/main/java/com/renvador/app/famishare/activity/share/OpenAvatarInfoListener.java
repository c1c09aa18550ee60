/*
 * On click, starts FamiUserInfoActivity with the activity's memberId in the uid extra. memberId is
 * read at click time, not at construction.
 */
package com.renvador.app.famishare.activity.share;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.activity.friends.FamiUserInfoActivity;

class OpenAvatarInfoListener implements View.OnClickListener{

	final FamiShareByMemberActivity activity;
	
	OpenAvatarInfoListener(FamiShareByMemberActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, FamiUserInfoActivity.class).putExtra("uid", activity.memberId));
	}

}

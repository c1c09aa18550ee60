/*
 * A click starts WebActivity with a fixed title and a fixed page address in the title and url
 * extras. None of the activity's state goes into the intent.
 */
package com.renvador.app.famishare.activity.share;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.activity.WebActivity;

class OpenWebPageListener implements View.OnClickListener{

	final FamiShareByMemberActivity activity;
	OpenWebPageListener(FamiShareByMemberActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, WebActivity.class)
		.putExtra("title", "招财")
		.putExtra("url", "http://m.app.example/chengzhangzhi/"));
	}

}

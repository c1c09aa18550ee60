/*
 * Lets the user pick how to invite a member found by the "uid" extra: through WeChat sharing or
 * through the phone contacts, each handled by its own click listener. A receiver for the WeChat
 * share-success broadcast is registered only after the member is found, and onDestroy unregisters
 * it under the same condition. finishWithResultOk reports RESULT_OK to the caller and closes the
 * screen.
 */
package com.renvador.app.famishare.activity.friends;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.famishare.R;
import com.renvador.app.util.MemberStore;

public class FamiInvitateMethodActivity extends BaseActivity {

	String uid;
	FamiMember member;

	private TextView chooseText;
	private RelativeLayout wechatLayout;
	private RelativeLayout contactsLayout;

	private boolean titleChanged = false;

	private void initViews() {
		createLogBar();
		logBar.pageNameText.setText("邀请");

		logBar.headLeftText.setVisibility(View.VISIBLE);
		logBar.headLeftText.setOnClickListener(new InvitateMethodFinishListener(this));

		chooseText = (TextView) findViewById(R.id.text_choose);
		wechatLayout = (RelativeLayout) findViewById(R.id.rlayout_wechat);
		contactsLayout = (RelativeLayout) findViewById(R.id.rlayout_contancts);

		chooseText.setText(Html.fromHtml("邀请<font color=\"#31C27D\">"
				+ member.getNickname() + "</font>进入"));

		wechatLayout.setOnClickListener(new InvitateShareClickListener(this));
		contactsLayout.setOnClickListener(new InvitateInviteClickListener(this));
	}

	final void finishWithResultOk() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.activity_fami_invitate_method);

		Bundle extras = getIntent().getExtras();
		uid = extras.getString("uid");

		member = MemberStore.findMember(uid);
		// Returning here skips both initViews and the receiver registration.
		if (member == null) {
			finish();
			return;
		}

		titleChanged = hasExtra2("titleChange");
		initViews();

		IntentFilter filter = new IntentFilter(
				"com.renvador.app.famishare.wxsharesuccess");
		registerReceiver(receiver, filter);
	}

	/**
	 * Created along with the activity instance, so it already exists when onCreate registers it.
	 */
	BroadcastReceiver receiver = new InvitateSentReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 未找到成员时接收器没有注册
		if (member != null) {
			unregisterReceiver(receiver);
		}
	}

}

/*
 * Offers two ways to help a member, found in MemberStore by the "uid" extra, get into the family
 * circles: sharing a WeChat invite link or calling them. When no member matches, the activity
 * finishes before any layout is set. The member's nickname is placed as highlighted HTML text in
 * the header and in both tips. The share link is built from the current user's uid and the
 * member's fid list.
 */
package com.renvador.app.famishare.activity.friends;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.famishare.R;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.WeChatShare;

public class FamiInvitateHelpActivity extends BaseActivity implements
		View.OnClickListener {

	private String uid;
	private FamiMember member;
	protected TextView nameText;
	protected RelativeLayout wechatLayout;
	protected RelativeLayout ringLayout;

	protected TextView tipOneText;
	protected TextView tipTwoText;

	private String nickname;
	
	/**
	 * Asks for confirmation first; placing the call is left to CallPhoneClickListener, which is
	 * given the number.
	 */
	private void callPhone(final String phone) {
		showConfirmDialog("拨打 " + phone, "拨打", "取消",
				new CallPhoneClickListener(this, phone), null);
	}

	private void initViews() {
		createLogBar();

		logBar.headLeftText.setVisibility(View.VISIBLE);
		logBar.headLeftText.setOnClickListener(new InvitateHelpFinishListener(this));

		logBar.pageNameText.setText("去帮忙");

		nameText = (TextView) findViewById(R.id.text_h_name);
		wechatLayout = (RelativeLayout) findViewById(R.id.rlayout_wechat);
		wechatLayout.setOnClickListener(this);

		ringLayout = (RelativeLayout) findViewById(R.id.rlayout_ring);
		ringLayout.setOnClickListener(this);

		nameText.setText(Html.fromHtml("帮助 <font color=\"#596A95\">" + nickname
				+ "</font> 进入"));

		tipOneText = (TextView) findViewById(R.id.text_t1);
		tipTwoText = (TextView) findViewById(R.id.text_t2);

		tipOneText.setText(Html.fromHtml("发送微信邀请给"
				+ "<font color=\"#596A95\">" + nickname + "</font>"));
		tipTwoText.setText(Html.fromHtml("打电话告诉"
				+ "<font color=\"#596A95\">" + nickname + "</font>"));
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.rlayout_wechat) {
			String url = FamiApi.getWechatInviteUrlForFids(getCurrentMember()
					.getUid(), member.getFid_list());
			// The link title names the current user as the inviter, followed by a fixed subtitle.
			WeChatShare.shareTitledLink(this, url,
					getCurrentMember().getNickname() + "邀请您加入亲友圈", "家信 - 只为家人，轻松分享");
		} else if (view.getId() == R.id.rlayout_ring) {
			callPhone(member.getPhone());
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		Bundle extras = getIntent().getExtras();
		uid = extras.getString("uid");

		member = MemberStore.findMember(uid);
		if (member == null) {
			finish();
			return;
		}
		// Read before initViews, which embeds it in three texts.
		nickname = member.getNickname();

		setContentView(R.layout.activity_fami_invitate_help);

		initViews();
	}
}

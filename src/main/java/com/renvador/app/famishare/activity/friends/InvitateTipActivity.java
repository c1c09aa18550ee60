/*
 * Tip screen with two modes chosen by the uid extra. With no uid, it names up to three known
 * members from the comma-separated uids extra along with their total count, and hides the second
 * line and the extra buttons. With a uid, it looks that member up, announces their return, and
 * sets thank-you or welcome wording plus a post-photo button by gender. onClick reports the chosen
 * action through the result's action extra before closing.
 */
package com.renvador.app.famishare.activity.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiCircle;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.TextUtil;
import com.renvador.app.famishare.R;

import java.util.ArrayList;
import java.util.List;

public class InvitateTipActivity extends BaseActivity  implements OnClickListener{
	protected TextView closeButton;

	protected TextView spcText;

	protected TextView whoText;

	protected TextView who2Text;

	protected LinearLayout crowdLayout;

	protected TextView inviteButton;

	protected TextView postButton;

	protected RelativeLayout layout1;

	protected ImageView image1;

	protected TextView leftText;

	protected TextView rightText;

	/**
	 * Uid of the single returning member; an empty value selects the group mode.
	 */
	private String uid = "";

	/**
	 * Comma-separated uids used only in the group mode.
	 */
	private String uids = "";
	
	/**
	 * Resolved in onCreate only when uid is set, and read by initViews only in that mode.
	 */
	private FamiMember inviter = null;
	
	private void initViews() {
		closeButton = ((TextView) findViewById(R.id.text_close));
		closeButton.setOnClickListener(this);
		whoText = ((TextView) findViewById(R.id.text_who));
		who2Text = ((TextView) findViewById(R.id.text_who2));
		spcText = ((TextView) findViewById(R.id.text_spc));
		crowdLayout = ((LinearLayout) findViewById(R.id.llayout_crs));
		inviteButton = ((TextView) findViewById(R.id.text_invitate));
		inviteButton.setOnClickListener(this);
		postButton = ((TextView) findViewById(R.id.text_post));
		postButton.setOnClickListener(this);
		layout1 = ((RelativeLayout) findViewById(R.id.rlayout_1));
		image1 = ((ImageView) findViewById(R.id.img_1));
		leftText = ((TextView) findViewById(R.id.text_left));
		rightText = ((TextView) findViewById(R.id.text_right));

		if (TextUtil.isEmpty(uid)) {
			String nicknames = "";
			int index = 0;
			String[] allUids = uids.split(",");
			// Stops after three nicknames. Uids that MemberStore cannot find add no name and do
			// not count toward the three.
			for (String uid : allUids) {
				if (index == 3) {
					break;
				}
				FamiMember member = MemberStore.findMember(uid);
				if (member == null) {
					continue;
				}

				nicknames += member.getNickname() + "、";
				index++;
			}
			// The count is allUids.length, which includes unknown uids. The trailing "、" is
			// dropped when at least one known uid was listed.
			String texttip = "<font color=\"#596A95\">"
					+ (nicknames.length() > 0 ? nicknames.substring(0, nicknames.length() - 1) : "")
					+ "</font>等<font color=\"#31C27D\">" + allUids.length
					+ "</font>位亲友进入了家信";
			whoText.setText(Html.fromHtml(texttip));
			who2Text.setVisibility(View.GONE);

			spcText.setVisibility(View.GONE);
			postButton.setVisibility(View.GONE);
			closeButton.setVisibility(View.GONE);
			inviteButton.setText("我知道了");
		} else {
			String nick = "<font color=\"#596A95\">"
					+ inviter.getNickname() + "</font> " + "回家啦!";
			String mend = "<font color=\"#596A95\">"
					+ inviter.getNickname() + "</font> 是";
			whoText.setText(Html.fromHtml(nick));
			who2Text.setText(Html.fromHtml(mend));

			// Concatenation turns the invite uid into text for comparison with the current user's
			// uid. A match means the current user was the inviter.
			String invite_uid = inviter.getInvite_uid()+"";
			if(invite_uid.equals(getCurrentMember().getUid())){
				who2Text.setText("感谢您的邀请");
				// Gender "2" picks the 她 wording, and any other value picks the 他 wording.
				postButton.setText("2".equals(inviter.getGender()) ? "发照片给她看" : "发照片给他看");
			}else{
				List<FamiCircle> circles = getCircles();
				int circleCount = 0;
				ArrayList<FamiCircle> sharedCircles = new ArrayList<FamiCircle>();
				// Collect the circles shared with the returning member
				for (FamiCircle circle : circles) {
					String fid = circle.getFid();
					for (String uid_list : inviter.getFid_list()) {
						if (uid_list.equals(fid)) {
							sharedCircles.add(circle);
							circleCount++;
							break;
						}
					}
				}

				if ( "2".equals( inviter.getGender() )) {
					who2Text.setText("快去欢迎她");
					postButton.setText("发照片给她看");

				} else {
					who2Text.setText("快去欢迎他");
					postButton.setText("发照片给他看");
				}
			}
		}
	}

	public void onClick(View paramView) {
		// Close finishes with no result set. The invite button returns action welcome only in the
		// single-member mode, and the post button always returns action post.
		if (paramView.getId() != R.id.text_close) {
			if (paramView.getId() == R.id.text_invitate) {
				if (!TextUtil.isEmpty(uid)) {
					Intent localIntent2 = new Intent();
					localIntent2.putExtra("action", "welcome");

					InvitateTipActivity.this.setResult(Activity.RESULT_OK, localIntent2);
				}
			} else if (paramView.getId() == R.id.text_post) {
				Intent localIntent1 = new Intent();
				localIntent1.putExtra("action", "post");

				InvitateTipActivity.this.setResult(Activity.RESULT_OK, localIntent1);
			}
		}
		finish();
		// 0, 0 removes the exit transition.
		overridePendingTransition(0, 0);
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_invitate_tip);
		uid = this.getIntent().getExtras().getString("uid");
		uids = this.getIntent().getExtras().getString("uids");
		// inviter must be resolved before initViews reads it. Returning early skips
		// building the views.
		if (!TextUtil.isEmpty(uid)) {
			inviter = MemberStore.findMember(uid);
			if (inviter == null) {
				finish();
				return;
			}
		}
		initViews();
	}
}

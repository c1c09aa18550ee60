/*
 * Shows a return tip. It lists up to four other members' nicknames with the total member count,
 * adds one row per circle with the circle's name and an ordinal, and ends with the sum of all
 * circles' photo counts. The text is built as simple HTML and rendered with Html.fromHtml so the
 * numbers appear in color. The only handler closes the screen from the know button.
 */
package com.renvador.app.famishare.activity.friends;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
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

public class InvitateTip2Activity extends BaseActivity implements OnClickListener{

	protected TextView thankText;

	protected TextView waitText;

	protected RelativeLayout thankLayout;

	protected TextView yrText;

	protected LinearLayout crowdLayout;

	protected TextView borderText;

	protected TextView msgText;

	protected RelativeLayout countLayout;

	protected TextView knowButton;

	protected RelativeLayout layout1;

	protected ImageView imageView1;

	protected TextView leftText;

	protected TextView rightText;

	private void initViews() {
		thankText = ((TextView) findViewById(R.id.text_thk));
		waitText = ((TextView) findViewById(R.id.text_wait));
		thankLayout = ((RelativeLayout) findViewById(R.id.rlayout_thk));
		yrText = ((TextView) findViewById(R.id.text_yr));
		crowdLayout = ((LinearLayout) findViewById(R.id.llayout_crs));
		borderText = ((TextView) findViewById(R.id.text_border));
		msgText = ((TextView) findViewById(R.id.text_ms));
		countLayout = ((RelativeLayout) findViewById(R.id.rlayout_cnt));
		knowButton = ((TextView) findViewById(R.id.text_kn));
		knowButton.setOnClickListener(this);
		layout1 = ((RelativeLayout) findViewById(R.id.rlayout_1));
		imageView1 = ((ImageView) findViewById(R.id.img_1));
		leftText = ((TextView) findViewById(R.id.text_left));
		rightText = ((TextView) findViewById(R.id.text_right));
	}
	public void onClick(View paramView) {
		if (paramView.getId() == R.id.text_kn) {
			finish();
			// Passing 0, 0 drops the exit animation.
			overridePendingTransition(0, 0);
		}
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_invitate_tip2);
		initViews();
		ArrayList<FamiMember> Members = new ArrayList<FamiMember>();
		// Members holds everyone except the current user, while the total shown in the sentence
		// comes from getMembers() instead.
		MemberStore.copyMembersExcept(Members, getCurrentMember().getUid());
		
		String ymName = "";
		int count = 0;
		int i = 0;
		// Takes at most four nicknames, each followed by 、. With members A, B, C, D, E the text
		// becomes A、B、C、D once the last separator is cut.
		for (FamiMember localObject : Members)
			if (count != 4) {
				ymName += (localObject).getNickname() + "、";
				count++;
			} else {
				break;
			}
		ymName = ymName.substring(0, ymName.length() - 1);
		String str = ymName + "等<font color=\"#FFFF00\">"
				+ getMembers().size() + "</font>位亲友等您等到花儿都谢了!";
		waitText.setText(Html.fromHtml(str));
		for (FamiCircle localObject : getCircles()) {
			// Photo counts that parseIntOr cannot parse add 0 to the total.
			i += TextUtil.parseIntOr(localObject.getPhoto_count(), 0);
			
			View localView = LayoutInflater.from(this).inflate(
					R.layout.item_backfami, null);

			TextView t1 = (TextView) localView.findViewById(R.id.t1);
			TextView t2 = (TextView) localView.findViewById(R.id.t2);

			str = '"' + localObject.getName() + '"';
			// The ordinal starts at 1 and rises by one for each known member of the circle who is
			// not active; uids missing from MemberStore are skipped. A uid list of three with one
			// unknown, one inactive and one active member gives 2.
			count = 0;
			count++;
			// Position among the circle's members who have not been active yet
			for (String s : localObject.getUid_list()) {
				FamiMember member = MemberStore.findMember(s);
				if (member == null) {
					continue;
				}

				if (member.isActive()) {

				} else {
					count++;
				}
			}
			String str2 = "第<font color=\"#FF940A\">" + count + "</font>位回家的亲友";

			t1.setText(str);
			t2.setText(Html.fromHtml(str2));
			
			// Rows are appended in getCircles() order, below any already in the layout.
			crowdLayout.addView(localView);
		}

		str = "亲友们已经发了<font color=\"#FF940A\">" + i + "</font>张照片";
		msgText.setText(Html.fromHtml(str));
	}

	
}

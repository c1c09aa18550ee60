/*
 * Shows a summary after the user has invited family members and records that the invitation step
 * is done. The invited count arrives as the "num" intent extra. Zero shows a welcome line; any
 * other value is shown and also used in the first circle's label. onCreate sends the flag to the
 * server, sets it on the in-memory config and saves that config to prefs as JSON.
 */
package com.renvador.app.famishare.activity.loginv2;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiMemberConfig;
import com.renvador.app.famishare.R;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;

public class AddMembersSuccessActivity extends BaseActivity implements
		View.OnClickListener {

	protected TextView membersSizeText, circlesSizeText, myCircle1Text,
			disc1Text, myCircle2Text, disc2Text, myCircle3Text, disc3Text,
			myCircle4Text, disc4Text, iknowText;

	private void initViews() {
		membersSizeText = (TextView) findViewById(R.id.text_members_size);
		circlesSizeText = (TextView) findViewById(R.id.text_circles_size);
		myCircle1Text = (TextView) findViewById(R.id.text_mycircle1);
		disc1Text = (TextView) findViewById(R.id.text_disc1);
		myCircle2Text = (TextView) findViewById(R.id.text_mycircle2);
		disc2Text = (TextView) findViewById(R.id.text_disc2);
		myCircle3Text = (TextView) findViewById(R.id.text_mycircle3);
		disc3Text = (TextView) findViewById(R.id.text_disc3);
		myCircle4Text = (TextView) findViewById(R.id.text_mycircle4);
		disc4Text = (TextView) findViewById(R.id.text_disc4);
		iknowText = (TextView) findViewById(R.id.text_iknow);
		iknowText.setOnClickListener(this);

		// The launching intent must carry extras; a missing num key reads as 0 and takes the
		// welcome branch.
		int num = getIntent().getExtras().getInt("num");
		if (num == 0) {
			membersSizeText
			.setText("家信希望为您和您的亲友服务");

			// The circle count is the constant 4 in both branches, coloured through Html.fromHtml.
			circlesSizeText
					.setText(Html
							.fromHtml("我们为您预设了<font color=\"#FF0000\">"
									+ 4 + "</font>"
									+ "个亲友圈"));
		} else {
			membersSizeText
					.setText(Html
							.fromHtml("您邀请了<font color=\"#31C27D\">"
									+ num
									+ "</font>"
									+ "位亲友"));

			myCircle1Text.setText("我的家人" + "(" + num + ")");

			circlesSizeText
					.setText(Html
							.fromHtml("我们为您预设了<font color=\"#FF0000\">"
									+ 4 + "</font>"
									+ "个亲友圈"));
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.text_iknow) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_add_members_success);
		initViews();
		FamiApi.updateUserConfig(getCurrentMember().getUid(),
				"new_user_is_invited_friends", "1", new ApiRequest());
		// The local config is updated and persisted without waiting for the server call, whose
		// plain ApiRequest adds no handling of its own.
		FamiMemberConfig.getConfig().setNew_user_is_invited_friends("1");
		AppPrefs.setFamiMemberConfigJson(this,
				GsonHolder.getGson().toJson(FamiMemberConfig.getConfig()));
	}
}

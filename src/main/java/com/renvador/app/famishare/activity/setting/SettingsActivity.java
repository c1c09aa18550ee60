/*
 * Settings screen that finds its rows, wires each one to onClick, and routes taps to the account,
 * feedback and about pages or to a logout confirmation. Logout itself goes through loginOut, whose
 * dialog runs LogoutClickListener.
 */
package com.renvador.app.famishare.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;

/**
 * Function: 设置界面
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

	TextView safeText;
	TextView msgSetText;
	TextView cacheText;
	TextView cacheSizeText;
	TextView feedText;
	TextView aboutUsText;
	TextView logoutText;

	private TextView headLeftText;
	private TextView pageNameText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		// initData is empty. initViews finds the views and sets the listeners,
		// so it must run after setContentView.
		initData();
		initViews();
	}

	private void initData() {

	}

	private void initViews() {
		safeText = (TextView) findViewById(R.id.txt_safe);
		msgSetText = (TextView) findViewById(R.id.txt_msgset);
		cacheText = (TextView) findViewById(R.id.txt_cache);
		cacheSizeText = (TextView) findViewById(R.id.txt_cachesize);
		feedText = (TextView) findViewById(R.id.txt_feed);
		aboutUsText = (TextView) findViewById(R.id.txt_aboutus);
		logoutText = (TextView) findViewById(R.id.txt_logout);
		headLeftText = (TextView) findViewById(R.id.head_left_tv);
		pageNameText = (TextView) findViewById(R.id.page_name);

		createLogBar();
		pageNameText.setText(R.string.setting);
		// The cache size label is the fixed text "0 M" and is not computed here.
		cacheSizeText.setText("0 M");

		// The back label is made visible here and handled in onClick as head_left_tv, which calls
		// onBackPressed.
		headLeftText.setVisibility(View.VISIBLE);
		safeText.setOnClickListener(this);
		msgSetText.setOnClickListener(this);
		cacheText.setOnClickListener(this);
		feedText.setOnClickListener(this);
		aboutUsText.setOnClickListener(this);
		logoutText.setOnClickListener(this);
		headLeftText.setOnClickListener(this);
	}

	/**
	 * Does not log out itself: it only opens the confirm dialog and passes it LogoutClickListener
	 * to carry out the logout.
	 */
	public void loginOut(View v) {
		showConfirmDialog("确定退出当前账号吗?",
				"取消", "退出", null,
				new LogoutClickListener(this));
	}

	@Override
	public void onClick(View v) {
		// The switch dispatches on the clicked view's id, so every wired row goes through this one
		// method.
		switch (v.getId()) {
		case R.id.head_left_tv:
			onBackPressed();
			break;
		case R.id.txt_safe:
			startActivity(new Intent(this, AccountInfoChangeActivity.class));
			break;
		case R.id.txt_feed:
			startActivity(new Intent(this, FeedbackActivity.class));
			break;
		case R.id.txt_aboutus:
			startActivity(new Intent(this, AboutUsActivity.class));
			break;
		case R.id.txt_logout:
			loginOut(v);
			break;
		}
	}
}

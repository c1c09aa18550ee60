/*
 * Entry screen for signing in by SMS code, by password or through WeChat. onCreate clears the
 * stored session, starts the push SDK and shows a notice for certain "data" extras. The register
 * button validates the phone number. If ThrottleState still has a countdown running, it opens
 * InputCodeActivity directly; otherwise it shows loginDialog and requests a code through
 * SendCodeCallback. The WeChat path shows a dialog that onResume dismisses when the activity comes
 * back.
 */
package com.renvador.app.famishare.activity.loginv2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.FamiAgreementActivity;
import com.renvador.app.famishare.activity.LoginActivity;
import com.renvador.app.net.FamiApi;
import com.renvador.app.net.MultipartParams;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.NetworkUtils;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ThrottleState;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.util.WeChatShare;
import com.renvador.app.view.LoadingDialog;
import com.igexin.sdk.PushManager;

public class FamiLoginActivity extends BaseActivity implements
		View.OnClickListener {

	protected TextView tipText, serText, serviceText, wechatText, hintText;
	protected Button registerButton;
	protected EditText phoneEdit;
	protected RelativeLayout serviceLayout, rootLayout;
	protected LinearLayout inputLayout;
	protected RelativeLayout hoverLayout;
	protected ImageView wechatImage;
	protected LoadingDialog wechatLoadingDialog, loginDialog;

	private String phone = "";

	/**
	 * Returns true only when the field is non-empty and its trimmed text passes isPhoneNumber;
	 * otherwise it shows a toast and refocuses the field.
	 */
	private boolean validatePhone() {
		boolean isValid = false;
		if (TextUtil.isTextEmpty(phoneEdit)) {
			ToastUtil.showText(this, "请输入手机号码");
			phoneEdit.requestFocus();
		} else if (!TextUtil.isPhoneNumber((phoneEdit.getText().toString()
				.trim()))) {
			ToastUtil
					.showText(this, "手机号码格式不正确");
			phoneEdit.requestFocus();
		} else
			isValid = true;
		return isValid;
	}

	private void sendLoginCode() {
		if (validatePhone()) {
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtil.showText(this, getResources()
						.getString(R.string.no_network));
			} else {
				// A nonzero countdown means a code was requested recently, so no new request is
				// sent and the code screen opens with the raw field text as its phone.
				if (ThrottleState.getCountdownSeconds() != 0) {
					startActivity(new Intent(this, InputCodeActivity.class)
							.putExtra("phone", phoneEdit.getText().toString()));
				} else {
					loginDialog.show();
					// The number of requests already made for this phone is sent, as a string,
					// with the number.
					FamiApi.loginCaptcha(phoneEdit.getText().toString(),
							ThrottleState.getCountForKey(phoneEdit.getText()
									.toString())
									+ "", new SendCodeCallback(this));
				}
			}
		}
	}

	private void initViews() {
		createLogBar();
		logBar.headBg.setBackgroundColor(Color.TRANSPARENT);
		tipText = (TextView) findViewById(R.id.text_tip1);
		phoneEdit = (EditText) findViewById(R.id.edit);
		inputLayout = (LinearLayout) findViewById(R.id.llayout_input);
		registerButton = (Button) findViewById(R.id.btn_register);
		registerButton.setOnClickListener(this);

		registerButton.setOnLongClickListener(new ConsumeLongClickListener(
				this));

		serText = (TextView) findViewById(R.id.text_ser);
		serviceText = (TextView) findViewById(R.id.text_service);
		serviceText.setOnClickListener(this);
		hintText = (TextView) findViewById(R.id.text_);
		serviceLayout = (RelativeLayout) findViewById(R.id.rlayout_service);
		wechatImage = (ImageView) findViewById(R.id.img_wechat);
		wechatImage.setOnClickListener(this);
		wechatText = (TextView) findViewById(R.id.text_wechat);
		wechatText.setOnClickListener(this);
		rootLayout = (RelativeLayout) findViewById(R.id.rlayout_root);
		hoverLayout = (RelativeLayout) findViewById(R.id.rlayout_hover);
		phoneEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
		findViewById(R.id.text_login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_register) {
			sendLoginCode();
			// The source is recorded once sendLoginCode returns, whether or not validation passed.
			AppPrefs.setFromSource(this, "phone");
		} else if (v.getId() == R.id.text_service) {
			startActivity(new Intent(this, FamiAgreementActivity.class));
		} else if (v.getId() == R.id.text_login) {
			// 密码登录
			startActivity(new Intent(this, LoginActivity.class).putExtra("phone", phoneEdit.getText().toString()));
		} else if (v.getId() == R.id.img_wechat
				|| v.getId() == R.id.text_wechat) {
			AppPrefs.setFromSource(this, "wechat");
			// Created on the first WeChat tap, anchored on registerButton, and reused after that.
			if (wechatLoadingDialog == null) {
				wechatLoadingDialog = new LoadingDialog(registerButton,
						"请稍候...");
			}
			wechatLoadingDialog.show();
			WeChatShare.sendAuthRequest();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fami_login_activty);
		// The screen starts logged out: the shared MultipartParams session key is emptied and the
		// stored session is cleared.
		MultipartParams.sessionKey = "";
		AppPrefs.clearSession(this);
		EventLogger.logEvent(this, "Intro_Login", "");
		PushManager.getInstance().initialize(
				this.getApplicationContext(),
				com.renvador.app.service.GeTuiPushService.class);
		PushManager.getInstance().registerPushIntentService(
				this.getApplicationContext(),
				com.renvador.app.service.GeTuiPushIntentService.class);
		PushManager.getInstance().turnOnPush(this);
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("data")) {
			// Only "1" and "2" select a notice, each a different message; any other value shows
			// nothing.
			if ("1".equals(getIntent().getExtras().getString("data"))) {
				this.showConfirmDialog("您的账号已在其他设备登录", "", "确定", null,
						null, false);
			} else if ("2".equals(getIntent().getExtras().getString("data"))) {
				this.showConfirmDialog("您太久没有回家,请重新登录", "", "确定", null,
						null, false);
			}
		}
		initViews();
		// The prefill must come after initViews, because phoneEdit is only looked up there.
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("phone")) {
			phoneEdit.setText(getIntent().getExtras().getString("phone"));
		}
		// Must exist before any register tap, since sendLoginCode shows it; it is created after
		// initViews because it anchors on registerButton.
		loginDialog = new LoadingDialog(registerButton, "正在登录...");
		ThrottleState.getCountForKey("");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Stays null unless the WeChat option was tapped.
		if (wechatLoadingDialog != null) {
			wechatLoadingDialog.dismiss();
		}
	}

}

package com.renvador.app.famishare.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.register.RegisterForgetPwd;
import com.renvador.app.famishare.activity.register.RegisterInputTelActivity;
import com.renvador.app.famishare.activity.register.firstlogin.RegisterFirstLoginActivity;
import com.renvador.app.net.FamiApi;
import com.renvador.app.service.GeTuiPushIntentService;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.DeviceInfo;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

/**
 * Login with phone number and password. LoginSuccessCallback opens the main screen; an account
 * without a password (41008) goes on to register by code, one not yet activated (41004) to the
 * activation info step. The screen also leads to the forgotten-password, first-login and register
 * screens.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	EditText accountInput, passwordInput;
	private Button loginButton;
	String account = "", password = "";
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		createLogBar();
		logBar.headBg.setBackgroundColor(Color.TRANSPARENT);
		logBar.headLeftText.setVisibility(View.VISIBLE);
		logBar.headLeftText.setOnClickListener(this);
		accountInput = (EditText) findViewById(R.id.edit);
		passwordInput = (EditText) findViewById(R.id.edit2);
		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);
		findViewById(R.id.text_forget).setOnClickListener(this);
		findViewById(R.id.text_first).setOnClickListener(this);
		findViewById(R.id.text_register).setOnClickListener(this);
		if (hasExtra2("phone")) {
			accountInput.setText(getIntent().getExtras().getString("phone"));
		}
		loadingDialog = new LoadingDialog(loginButton, "正在登录...");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_tv:
			onBackPressed();
			break;
		case R.id.btn_login:
			if (TextUtil.isTextEmpty(accountInput)) {
				ToastUtil.showText(this, "请输入手机号码");
			} else if (TextUtil.isTextEmpty(passwordInput)) {
				ToastUtil.showText(this, "请输入密码");
			} else {
				account = accountInput.getText().toString().trim();
				password = passwordInput.getText().toString();
				AppPrefs.setFromSource(this, "phone");
				FamiApi.login(account, password, GeTuiPushIntentService.clientId, DeviceInfo.getDeviceUniqueId(this),
						new LoginSuccessCallback(this, loadingDialog));
			}
			break;
		case R.id.text_forget:
			startActivity(new Intent(this, RegisterForgetPwd.class));
			break;
		case R.id.text_first:
			startActivity(new Intent(this, RegisterFirstLoginActivity.class));
			break;
		case R.id.text_register:
			// RegisterInputTelActivity hands back an already registered number as "phone".
			startActivityForResult(new Intent(this, RegisterInputTelActivity.class), 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
			accountInput.setText(data.getStringExtra("phone"));
		}
	}

	/** The account has no password yet: register it by SMS code (LoginRegisterCallback). */
	void requestSmsCode() {
		FamiApi.registerCaptcha(account, new LoginRegisterCallback(this, loadingDialog));
	}

	/** The account is not activated: fetch its invite info and finish it (LoginInfoCallback). */
	void requestPasswordReset() {
		FamiApi.getInviteInfo(account, new LoginInfoCallback(this, loadingDialog));
	}
}

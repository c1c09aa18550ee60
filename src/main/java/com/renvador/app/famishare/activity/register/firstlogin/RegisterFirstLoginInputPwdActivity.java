/*
 * Password step of first-time registration, reached with a uid and phone in the intent. The back
 * key is disabled, so the only way forward is the next button, which checks the password length
 * and sends it with the uid and push client id; PasswordSetCallback handles the reply.
 */
package com.renvador.app.famishare.activity.register.firstlogin;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;
import com.renvador.app.net.FamiApi;
import com.renvador.app.service.GeTuiPushIntentService;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

public class RegisterFirstLoginInputPwdActivity extends BaseActivity implements OnClickListener {

	private LinearLayout inputLayout;
	private TextView tip1Text, tip2Text;
	EditText passwordEdit;
	private Button nextButton;
	private RelativeLayout rootLayout;
	/**
	 * Replaced by the intent extras in onCreate; uid identifies the account whose password is set.
	 */
	String uid = "",phone="";

	private void initViews() {
		tip1Text = (TextView) findViewById(R.id.text_tip1);
		passwordEdit = (EditText) findViewById(R.id.edit);
		inputLayout = (LinearLayout) findViewById(R.id.llayout_input);
		tip2Text = (TextView) findViewById(R.id.text_tip2);
		nextButton = (Button) findViewById(R.id.btn_next);
		rootLayout = (RelativeLayout) this.findViewById(R.id.rlayout_root);


		createLogBar();
		logBar.subBtn.setVisibility(View.GONE);
		logBar.headBg.setBackgroundColor(Color.TRANSPARENT);

		this.setImmerseLayout(rootLayout);

		nextButton.setOnClickListener(this);
	}

	/**
	 * Accepts lengths 6 to 16 inclusive, so 5 characters fail and 16 pass; the characters
	 * themselves are not checked. An empty field is cleared and gets its own prompt.
	 */
	private boolean isPasswordValid() {
		boolean valid = false;
		if (TextUtil.isTextEmpty(passwordEdit)) {
			passwordEdit.setText("");
			ToastUtil.showText(RegisterFirstLoginInputPwdActivity.this, "请设置密码");
		} else {
			String tempPassword = passwordEdit.getText().toString();
			if (tempPassword.length() >= 6 && tempPassword.length() <= 16)
				valid = true;
			else
				ToastUtil.showText(RegisterFirstLoginInputPwdActivity.this, "请设置6-16位字母或数字");
		}
		return valid;
	}

	@Override
	public void onBackPressed() {
		// 覆写后屏蔽物理返回按键
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.btn_next:
			if (isPasswordValid()) {
				// The password is sent exactly as typed, without trimming.
				FamiApi.setActivatePassword(uid, passwordEdit.getText().toString(), GeTuiPushIntentService.clientId, new PasswordSetCallback(this,new LoadingDialog(nextButton)));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_first_login_input_pwd);
		// Extras are read without a null check, so the starting intent must carry them, as
		// VerifyCodeCallback and RegisterPhoneCallback do.
		uid = getIntent().getExtras().getString("uid");
		phone = getIntent().getExtras().getString("phone");
		initViews();
	}


}

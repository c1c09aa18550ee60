/*
 * Code-entry screen reached after an activation code is sent. It shows the phone from the intent,
 * starts a 60-second countdown on the resend label, lets a tap on that label resend once
 * CodeCountDownTimer re-enables it, and verifies a four-character code through VerifyCodeCallback.
 * SendCodeCallback and the timer share countdownText and countDownTimer with this activity, so the
 * label is disabled whenever a countdown is running.
 */
package com.renvador.app.famishare.activity.register.firstlogin;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.renvador.app.util.TextUtil;
import com.renvador.app.view.LoadingDialog;

public class RegisterFirstLoginInputCodeActivity extends BaseActivity implements OnClickListener {

	private TextView numberText;
	private LinearLayout tipLayout;
	private RelativeLayout rootLayout;
	private EditText codeEdit;
	private LinearLayout inputLayout;
	TextView countdownText, tip2Text;
	private Button nextButton;
	/**
	 * Replaced by the intent extras in onCreate before initViews reads phone.
	 */
	String phone = "", uid = "";

	private void initViews() {
		numberText = (TextView) findViewById(R.id.text_num);
		countdownText = (TextView) findViewById(R.id.text_countdown);
		tipLayout = (LinearLayout) findViewById(R.id.llayout_tip);
		rootLayout = (RelativeLayout) this.findViewById(R.id.rlayout_root);
		codeEdit = (EditText) findViewById(R.id.edit);
		inputLayout = (LinearLayout) findViewById(R.id.llayout_input);
		tip2Text = (TextView) findViewById(R.id.text_tip2);
		nextButton = (Button) findViewById(R.id.btn_next);

		createLogBar();
		logBar.subBtn.setVisibility(View.GONE);
		logBar.headBg.setBackgroundColor(Color.TRANSPARENT);

		logBar.headLeftText.setVisibility(View.VISIBLE);
		logBar.headLeftText.setTextColor(getResources().getColorStateList(
				R.color.text_color_titlebar_green_deep2light));
		logBar.headLeftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.back_style_green_deep2light), null, null,
				null);
		logBar.headLeftText.setOnClickListener(this);
		this.setImmerseLayout(rootLayout);

		numberText.setText(phone);
		nextButton.setOnClickListener(this);
		countdownText.setOnClickListener(this);

		// The label starts disabled, so it cannot be tapped to resend until the first countdown
		// finishes.
		countdownText.setEnabled(false);
		countDownTimer.start();

	}

	/**
	 * Requires exactly four characters; content is not checked here, so the server decides whether
	 * the code is right.
	 */
	private boolean isCodeComplete() {
		return !TextUtil.isTextEmpty(codeEdit) && codeEdit.getText().toString().length() == 4;
	}

	private void resendCode() {
		FamiApi.activationCaptcha(phone, new SendCodeCallback(this, new LoadingDialog(
				codeEdit)));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.head_left_tv:
			onBackPressed();
			break;
		case R.id.text_countdown:
			resendCode();
			break;
		case R.id.btn_next:
			if (isCodeComplete())
				FamiApi.activateCheckCode(phone,codeEdit.getText().toString(), new VerifyCodeCallback(this, new LoadingDialog(view)));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_first_login_input_code);
		// getExtras is read without a null check, so this screen must be started with phone and
		// uid extras, as RegisterPhoneCallback does.
		phone = getIntent().getExtras().getString("phone");
		uid = getIntent().getExtras().getString("uid");
		initViews();
	}

	/**
	 * Field initializers run before onCreate, so the timer exists when initViews starts
	 * it: 60 s total, one tick per second.
	 */
	CountDownTimer countDownTimer = new CodeCountDownTimer(this, 60000L, 1000L);

}

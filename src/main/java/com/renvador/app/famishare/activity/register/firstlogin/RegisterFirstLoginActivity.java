/*
 * First registration screen, where the user enters a phone number. Tapping register validates it
 * and sends an activation-code request whose RegisterPhoneCallback picks the next screen from the
 * result; some of its error codes call back into requestRegisterCode, which asks for a
 * registration code through RegisterExistingAccountCallback instead. tip2Text and phoneEdit are
 * package-visible because those callbacks read the number and write tips into them.
 */
package com.renvador.app.famishare.activity.register.firstlogin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.FamiAgreementActivity;
import com.renvador.app.famishare.activity.LoginActivity;
import com.renvador.app.famishare.view.HandyTextView;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.TextUtil;
import com.renvador.app.view.LoadingDialog;

public class RegisterFirstLoginActivity extends BaseActivity implements OnClickListener {

	private TextView tip1Text;
	TextView tip2Text;
	EditText phoneEdit;
	private LinearLayout inputLayout;
	private Button registerButton;
	private TextView titleText, hintText, agreementTip;
	private TextView bottomTipText, serviceText;
	private RelativeLayout rootLayout;
	private HandyTextView loginText;


	private LinearLayout agreementLayout;

	@SuppressWarnings("deprecation")
	private void initViews() {
		tip1Text = (TextView) findViewById(R.id.text_tip1);
		phoneEdit = (EditText) findViewById(R.id.edit);
		inputLayout = (LinearLayout) findViewById(R.id.llayout_input);
		tip2Text = (TextView) findViewById(R.id.text_tip2);
		registerButton = (Button) findViewById(R.id.btn_register);
		agreementTip = (TextView) findViewById(R.id.text_ser);

		serviceText = (TextView) findViewById(R.id.text_service);

		titleText = (TextView) findViewById(R.id.text_);
		hintText = (TextView) findViewById(R.id.text_1);
		loginText = (HandyTextView) findViewById(R.id.text_login);
		bottomTipText = (TextView) findViewById(R.id.bottom_tip1);

		agreementLayout = (LinearLayout) findViewById(R.id.agreement);
		rootLayout = (RelativeLayout) this.findViewById(R.id.rlayout_root);

		createLogBar();
		logBar.headBg.setBackgroundColor(Color.TRANSPARENT);

		logBar.headLeftText.setVisibility(View.VISIBLE);
		logBar.headLeftText.setTextColor(getResources().getColorStateList(
				R.color.text_color_titlebar_green_deep2light));
		logBar.headLeftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.back_style_green_deep2light), null, null,
				null);
		logBar.headLeftText.setOnClickListener(this);
		this.setImmerseLayout(rootLayout);

		// Clicks on the title bar back item, register button, login text and agreement text all
		// route to onClick, which switches on the view id.
		registerButton.setOnClickListener(this);
		loginText.setOnClickListener(this);

		serviceText.setOnClickListener(this);
	}

	/**
	 * Writes a red error tip and returns false for an empty field or a trimmed length other than
	 * 11; only length is checked, so any 11 characters pass and clear the tip.
	 */
	private boolean isPhoneValid() {
		boolean valid = false;
		if (TextUtil.isTextEmpty(phoneEdit)) {
			tip2Text.setText(Html.fromHtml("<font color=\"#D9292B\">请输入手机号码</font>"));
		} else if (phoneEdit.getText().toString().trim().length() != 11) {
			phoneEdit.requestFocus();
			tip2Text.setText(Html.fromHtml("<font color=\"#D9292B\">请您输入11位数字的手机号码</font>"));
		} else {
			tip2Text.setText("");
			valid = true;
		}
		return valid;
	}

	private void requestActivationCode() {
		FamiApi.activationCaptcha(phoneEdit.getText().toString(), new RegisterPhoneCallback(this, new LoadingDialog(
				phoneEdit)));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The title bar back item behaves like the system back key.
		case R.id.head_left_tv:
			onBackPressed();
			break;
		case R.id.btn_register:
			if (isPhoneValid())
				requestActivationCode();
			break;
		case R.id.text_service:
			// 用户协议
			Intent toSerIntent = new Intent(RegisterFirstLoginActivity.this,
					FamiAgreementActivity.class);
			startActivity(toSerIntent);
			break;
		case R.id.text_login:
			Intent toLoginIntent = new Intent(RegisterFirstLoginActivity.this,
					LoginActivity.class);
			toLoginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(toLoginIntent);
			// This screen is finished after starting login, so back from login does not return
			// here.
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_first_login);
		// initViews runs after setContentView, since every findViewById lookup needs the inflated
		// layout.
		initViews();
	}

	/**
	 * Public so RegisterPhoneCallback can call it; it reads the phone field again at call time
	 * rather than reusing the number from the first request.
	 */
	public void requestRegisterCode() {
		FamiApi.registerCaptcha(phoneEdit.getText().toString(),
				new RegisterExistingAccountCallback(this,
						new LoadingDialog(phoneEdit)));
	}
}

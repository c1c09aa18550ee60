/*
 * Screen where the user enters the 4-digit SMS code for the phone passed as the "phone" extra. On
 * open, it starts a countdown for the seconds ThrottleState still reports. The resend text starts
 * disabled, and tapping it requests a new code through InputCodeSendCallback. The next button
 * checks the code and the push client id, then calls captchaLogin with a LoginResultCallback
 * holding the loading dialog. getWaitSeconds turns the request count into a wait time and advances
 * the throttle.
 */
package com.renvador.app.famishare.activity.loginv2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiConfig;
import com.renvador.app.famishare.R;
import com.renvador.app.net.FamiApi;
import com.renvador.app.service.GeTuiPushIntentService;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ThrottleState;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

public class InputCodeActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView numText;
	TextView countdownText;
	private LinearLayout tipLayout;
	private RelativeLayout rootLayout;
	private EditText codeEdit;
	private LinearLayout inputLayout;
	Button nextButton;
	private LoadingDialog loadingDialog;
	private String phoneNumber = "";

	void startCountdown(int paramInt) {
		// Seconds become milliseconds for the timer, which ticks every second; 0 gives a timer
		// with no duration.
		new SmsCountDownTimer(this, paramInt * 1000, 1000L).start();
	}

	private void initViews() {

		numText = (TextView) findViewById(R.id.text_num);
		countdownText = (TextView) findViewById(R.id.text_countdown);
		tipLayout = (LinearLayout) findViewById(R.id.llayout_tip);
		rootLayout = (RelativeLayout) findViewById(R.id.rlayout_root);
		codeEdit = (EditText) findViewById(R.id.edit);
		inputLayout = (LinearLayout) findViewById(R.id.llayout_input);
		nextButton = (Button) findViewById(R.id.btn_next);

		createLogBar();
		logBar.subBtn.setVisibility(View.GONE);
		logBar.headBg
				.setBackgroundColor(Color.TRANSPARENT);
		logBar.headLeftText.setVisibility(View.VISIBLE);
		logBar.headLeftText
				.setTextColor(getResources().getColorStateList(
						R.color.text_color_titlebar_green_deep2light));
		logBar.headLeftText.setCompoundDrawablesWithIntrinsicBounds(getResources()
				.getDrawable(R.drawable.back_style_green_deep2light), null,
				null, null);
		logBar.headLeftText.setOnClickListener(this);

		numText.setText(phoneNumber);

		nextButton.setOnClickListener(this);
		countdownText.setOnClickListener(this);
		// The resend text starts disabled, and sendCode disables it again before each request.
		countdownText.setEnabled(false);
		loadingDialog = new LoadingDialog(nextButton);
		startCountdown(ThrottleState.getCountdownSeconds());
		codeEdit.setOnEditorActionListener(new InputCodeEditorActionListener(
				this));
		codeEdit.setOnTouchListener(new InputCodeTouchListener(this));

	}

	final int getWaitSeconds(){
    // Example: with a wait_time_list of "60","120", a count of 0 gives 60 s, sets the counter to 1
    // and starts a 60 s countdown. A count of 1 gives 120 s and sets the counter to 2. A count of
    // 2 is past the end, so other_time is used and the counter and countdown are left as they are.
    // Unparsable entries give 0.
    int requestCount = ThrottleState.getCountForKey(phoneNumber);
    int seconds = 0;
    if (requestCount < FamiConfig
        .getConfig().getSms_send_config().getWait_time_list().length) {
      seconds = TextUtil.parseIntOr(
          FamiConfig.getConfig().getSms_send_config()
              .getWait_time_list()[requestCount], 0);
      ThrottleState.setCounter(++requestCount);

      ThrottleState.startCountdown(seconds);
    } else {
      seconds = TextUtil.parseIntOr(FamiConfig
          .getConfig().getSms_send_config().getOther_time(),
          0);
    }
    return seconds;
  }
	
	/**
	 * The checks run in order: non-empty, exactly 4 characters, then a non-empty push client id,
	 * which captchaLogin sends with the code.
	 */
	private boolean validateCode() {
		boolean isValid = false;
		if (TextUtil.isTextEmpty(codeEdit)) {
			ToastUtil.showText(this, "请填写验证码");
		} else if (codeEdit.getText().toString().length() != 4) {
			ToastUtil.showText(this, "请填写4位验证码");
		} else if (TextUtil.isEmpty(GeTuiPushIntentService.clientId)) {
			ToastUtil.showText(this, "网络不稳定,请稍后再登录");
		} else
			isValid = true;
		return isValid;
	}

	private void sendCode() {
		countdownText.setEnabled(false);
		FamiApi.loginCaptcha(phoneNumber, ThrottleState
				.getCountForKey(phoneNumber) + "", new InputCodeSendCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_tv:
			onBackPressed();
			break;

		case R.id.text_countdown:
			sendCode();
			break;
		case R.id.btn_next:
			if (validateCode()) {
				FamiApi.captchaLogin(phoneNumber, codeEdit
						.getText().toString(), GeTuiPushIntentService.clientId,
						new com.renvador.app.famishare.activity.loginv2.LoginResultCallback(
								this, loadingDialog));
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_code);
		// Must be set before initViews, which shows phoneNumber; the intent must carry extras.
		phoneNumber = getIntent().getExtras().getString("phone");
		initViews();
	}

}

package com.renvador.app.famishare.activity.register;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;
import com.renvador.app.net.FamiApi;
import com.renvador.app.service.GeTuiPushIntentService;
import com.renvador.app.util.TextUtil;
import com.renvador.app.view.LoadingDialog;

/**
 * Register step two: the code sent to "phone" is checked by register(); VerifyCodeCallback2 routes
 * the reply. Resending is blocked until the countdown ends.
 */
public class RegisterInputCodeActivity extends BaseActivity implements View.OnClickListener {

    private EditText codeEdit;
    TextView countdownText, tip2Text;
    private Button nextButton;
    String phone = "";

    CountDownTimer countDownTimer = new CodeCountDownTimer2(this, 60000L, 1000L);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_first_login_input_code);
        phone = getIntent().getExtras().getString("phone");

        ((TextView) findViewById(R.id.text_num)).setText(phone);
        countdownText = (TextView) findViewById(R.id.text_countdown);
        codeEdit = (EditText) findViewById(R.id.edit);
        tip2Text = (TextView) findViewById(R.id.text_tip2);
        nextButton = (Button) findViewById(R.id.btn_next);

        createLogBar();
        logBar.headBg.setBackgroundColor(0);
        logBar.headLeftText.setVisibility(View.VISIBLE);
        logBar.headLeftText.setOnClickListener(this);
        setImmerseLayout((RelativeLayout) findViewById(R.id.rlayout_root));

        nextButton.setOnClickListener(this);
        countdownText.setOnClickListener(this);
        countdownText.setEnabled(false);
        countDownTimer.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.head_left_tv:
            onBackPressed();
            break;
        case R.id.text_countdown:
            FamiApi.registerCaptcha(phone, new SendCodeCallback2(this, new LoadingDialog(codeEdit)));
            break;
        case R.id.btn_next:
            if (!TextUtil.isTextEmpty(codeEdit) && codeEdit.getText().toString().length() == 4) {
                FamiApi.register(phone, codeEdit.getText().toString(), GeTuiPushIntentService.clientId,
                        new VerifyCodeCallback2(this, new LoadingDialog(nextButton)));
            }
            break;
        default:
            break;
        }
    }
}

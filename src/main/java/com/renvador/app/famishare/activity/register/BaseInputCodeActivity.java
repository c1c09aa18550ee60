package com.renvador.app.famishare.activity.register;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;
import com.renvador.app.util.TextUtil;

/**
 * Code entry for the code sent to "phone" (register and forgotten password): resending is blocked
 * until the countdown ends, and next checks a typed code of 4 characters.
 */
abstract class BaseInputCodeActivity extends BaseActivity implements View.OnClickListener {

    EditText codeEdit;
    TextView countdownText, tip2Text;
    Button nextButton;
    String phone = "";

    /** Set by each screen to its own countdown. */
    CountDownTimer countDownTimer;

    /** Asks for a new code. */
    abstract void resendCode();

    /** Checks the typed code. */
    abstract void checkCode(String code);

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
        logBar.headBg.setBackgroundColor(Color.TRANSPARENT);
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
            resendCode();
            break;
        case R.id.btn_next:
            if (!TextUtil.isTextEmpty(codeEdit) && codeEdit.getText().toString().length() == 4) {
                checkCode(codeEdit.getText().toString());
            }
            break;
        default:
            break;
        }
    }
}

/*
 * Handles the first registration step: the user enters a phone number and a registration captcha
 * is requested for it. initViews binds the views, restyles the log bar's left item as a green back
 * control and creates one LoadingDialog over the register button. The register button checks the
 * number with isPhoneValid, then calls FamiApi.registerCaptcha with an InputTelCallback. The
 * service-terms text opens FamiAgreementActivity, and both the head-left id and the login text go
 * through onBackPressed.
 */
package com.renvador.app.famishare.activity.register;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.FamiAgreementActivity;
import com.renvador.app.famishare.view.HandyTextView;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.TextUtil;
import com.renvador.app.view.LoadingDialog;

public class RegisterInputTelActivity extends BaseActivity implements View.OnClickListener {

    private TextView tipText1;
    EditText phoneEdit;
    private LinearLayout inputLayout;
    private TextView tipText2;
    private Button registerButton;
    private TextView serText;
    private TextView serviceText;
    private TextView textPrimary;
    private TextView textSecondary;
    private HandyTextView loginText;
    private TextView bottomTipText;
    private LinearLayout agreementLayout;
    private RelativeLayout rootLayout;


    /**
     * Created once in initViews and shared by every captcha request from this screen.
     */
    private LoadingDialog loadingButton;

    private void initViews() {

        tipText1 = (TextView) findViewById(R.id.text_tip1);
        phoneEdit = (EditText) findViewById(R.id.edit);
        inputLayout = (LinearLayout) findViewById(R.id.llayout_input);
        tipText2 = (TextView) findViewById(R.id.text_tip2);
        registerButton = (Button) findViewById(R.id.btn_register);
        serText = (TextView) findViewById(R.id.text_ser);
        serviceText = (TextView) findViewById(R.id.text_service);
        textPrimary = (TextView) findViewById(R.id.text_);
        textSecondary = (TextView) findViewById(R.id.text_1);
        loginText = (HandyTextView) findViewById(R.id.text_login);
        bottomTipText = (TextView) findViewById(R.id.bottom_tip1);
        agreementLayout = (LinearLayout) findViewById(R.id.agreement);
        rootLayout = (RelativeLayout) findViewById(R.id.rlayout_root);

        // Must run before any logBar field is used below.
        createLogBar();

        logBar.headBg.setBackgroundColor(Color.TRANSPARENT);

        logBar.headLeftText.setVisibility(View.VISIBLE);

        // Colour state list and drawable give the left item its green pressed/normal look, with
        // the drawable placed on the left.
        logBar.headLeftText.setTextColor(getResources().getColorStateList(
                R.color.text_color_titlebar_green_deep2light));

        logBar.headLeftText.setCompoundDrawablesWithIntrinsicBounds(getResources()
                .getDrawable(R.drawable.back_style_green_deep2light), null, null, null);

        // This screen handles the left item's clicks itself in onClick.
        logBar.headLeftText.setOnClickListener(this);
        
        setImmerseLayout(rootLayout);

        registerButton.setOnClickListener(this);
        loginText.setOnClickListener(this);
        serviceText.setOnClickListener(this);

        // Created after the views are bound because it needs registerButton.
        loadingButton = new LoadingDialog(registerButton);
    }

    /**
     * An empty field shows a red prompt. Otherwise only the trimmed length is tested, so any 11
     * characters pass and a 10-character entry fails. On success the neutral hint replaces any
     * earlier red error.
     */
    private boolean isPhoneValid() {

        if (TextUtil.isTextEmpty(phoneEdit)) {
            tipText2.setText(Html.fromHtml("<font color=\"#D9292B\">"
                    + "请输入手机号码" + "</font>"));

        } else if (phoneEdit.getText().toString().trim().length() != 11) {
            // Focus is returned to the field only in the wrong-length case, not when it is empty.
            phoneEdit.requestFocus();
            tipText2.setText(Html.fromHtml("<font color=\"#D9292B\">"
                    + "请您输入11位数字的手机号码" + "</font>"));

        } else {
            tipText2.setText("登录时，需要用到此号码。");
            return true;

        }

        return false;
    }

    private void requestRegisterCode() {

        // Sends the raw field text, not the trimmed form that isPhoneValid measured.
        FamiApi.registerCaptcha(phoneEdit.getText().toString(),
                new InputTelCallback(this, loadingButton));

    }

    @Override
    public void onClick(View v) {

        // Assigned only in the service-terms branch.
        Intent intent = null;

        switch (v.getId()) {
            case R.id.btn_register:
                if (isPhoneValid()) {
                    requestRegisterCode();
                }

                break;
            
            case R.id.text_service:
                intent = new Intent(RegisterInputTelActivity.this, 
                       FamiAgreementActivity.class);
                startActivity(intent);
                break;
                
            // This id and the login text both call onBackPressed, so either one leaves this screen
            // the same way as the back key.
            case R.id.head_left_tv:
                onBackPressed();
                break;
                
            case R.id.text_login:
                onBackPressed();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_input_tel);

        initViews();
    }

}

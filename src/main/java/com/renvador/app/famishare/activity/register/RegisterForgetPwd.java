package com.renvador.app.famishare.activity.register;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.TextUtil;
import com.renvador.app.view.LoadingDialog;

/**
 * Forgotten password, step one: asks for a code for the typed number (SendCodeCallback).
 */
public class RegisterForgetPwd extends BaseActivity implements View.OnClickListener {

    EditText phoneEdit;
    TextView tip2Text;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_forget_pwd);
        phoneEdit = (EditText) findViewById(R.id.edit);
        tip2Text = (TextView) findViewById(R.id.text_tip2);
        nextButton = (Button) findViewById(R.id.btn_next);

        createLogBar();
        logBar.headBg.setBackgroundColor(Color.TRANSPARENT);
        logBar.headLeftText.setVisibility(View.VISIBLE);
        logBar.headLeftText.setOnClickListener(this);

        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.head_left_tv:
            onBackPressed();
            break;
        case R.id.btn_next:
            if (TextUtil.isTextEmpty(phoneEdit)) {
                tip2Text.setText(Html.fromHtml("<font color=\"#D9292B\">请输入手机号码</font>"));
            } else if (phoneEdit.getText().toString().trim().length() != 11) {
                tip2Text.setText(Html.fromHtml("<font color=\"#D9292B\">请您输入11位数字的手机号码</font>"));
            } else {
                tip2Text.setText("");
                FamiApi.forgetPasswordCaptcha(phoneEdit.getText().toString(),
                        new SendCodeCallback(this, new LoadingDialog(nextButton)));
            }
            break;
        default:
            break;
        }
    }
}

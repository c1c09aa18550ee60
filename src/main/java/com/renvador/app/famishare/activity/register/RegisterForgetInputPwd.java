package com.renvador.app.famishare.activity.register;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;
import com.renvador.app.net.FamiApi;
import com.renvador.app.service.GeTuiPushIntentService;
import com.renvador.app.util.DeviceInfo;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

/**
 * Forgotten password, last step: sets the new password for "phone" (ResetPasswordCallback), then
 * logs in with it (LoginResponseCallback).
 */
public class RegisterForgetInputPwd extends BaseActivity implements View.OnClickListener {

    EditText pwdEdit;
    private Button nextButton;
    private LoadingDialog loadingDialog;
    String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_input_pwd);
        phone = getIntent().getExtras().getString("phone");
        pwdEdit = (EditText) findViewById(R.id.edit);
        nextButton = (Button) findViewById(R.id.btn_next);
        createLogBar();
        logBar.headBg.setBackgroundColor(Color.TRANSPARENT);
        nextButton.setOnClickListener(this);
        loadingDialog = new LoadingDialog(nextButton);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            if (TextUtil.isTextEmpty(pwdEdit)) {
                ToastUtil.showText(this, "请设置密码");
            } else if (pwdEdit.getText().length() < 6 || pwdEdit.getText().length() > 16) {
                ToastUtil.showText(this, "请设置6-16位字母或数字");
            } else {
                FamiApi.forgetPasswordSetPassword(phone, pwdEdit.getText().toString(),
                        new ResetPasswordCallback(this, loadingDialog));
            }
        }
    }

    /** Logs in with the new password. */
    void login() {
        FamiApi.login(phone, pwdEdit.getText().toString(), GeTuiPushIntentService.clientId,
                DeviceInfo.getDeviceUniqueId(this), new LoginResponseCallback(this, loadingDialog));
    }

    /** The account has no password (41008): register the number by code. */
    void requestRegisterCode() {
        FamiApi.registerCaptcha(phone, new ForgetPwdNextCallback(this, loadingDialog));
    }

    /** The account is not activated (41004): go on to the activation info step. */
    void resetPassword() {
        FamiApi.getInviteInfo(phone, new InvitedInfoCallback(this, loadingDialog));
    }
}

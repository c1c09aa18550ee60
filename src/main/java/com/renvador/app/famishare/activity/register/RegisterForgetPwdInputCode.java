package com.renvador.app.famishare.activity.register;

import com.renvador.app.net.FamiApi;
import com.renvador.app.view.LoadingDialog;

/**
 * Forgotten password, step two: checks the code sent to "phone" (VerifyCodeCallback), with a resend
 * after the countdown (ResendCodeCallback).
 */
public class RegisterForgetPwdInputCode extends BaseInputCodeActivity {

    public RegisterForgetPwdInputCode() {
        countDownTimer = new CodeCountDownTimer(this, 60000L, 1000L);
    }

    @Override
    void resendCode() {
        FamiApi.forgetPasswordCaptcha(phone, new ResendCodeCallback(this, new LoadingDialog(codeEdit)));
    }

    @Override
    void checkCode(String code) {
        FamiApi.forgetPasswordCheckCode(phone, code, new VerifyCodeCallback(this, new LoadingDialog(nextButton)));
    }
}

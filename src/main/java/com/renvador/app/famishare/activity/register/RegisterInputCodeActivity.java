package com.renvador.app.famishare.activity.register;

import com.renvador.app.net.FamiApi;
import com.renvador.app.service.GeTuiPushIntentService;
import com.renvador.app.view.LoadingDialog;

/**
 * Register step two: the code sent to "phone" is checked by register(); VerifyCodeCallback2 routes
 * the reply. Resending is blocked until the countdown ends.
 */
public class RegisterInputCodeActivity extends BaseInputCodeActivity {

    public RegisterInputCodeActivity() {
        countDownTimer = new CodeCountDownTimer2(this, 60000L, 1000L);
    }

    @Override
    void resendCode() {
        FamiApi.registerCaptcha(phone, new SendCodeCallback2(this, new LoadingDialog(codeEdit)));
    }

    @Override
    void checkCode(String code) {
        FamiApi.register(phone, code, GeTuiPushIntentService.clientId,
                new VerifyCodeCallback2(this, new LoadingDialog(nextButton)));
    }
}

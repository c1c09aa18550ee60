/*
 * Checks SMS-code login on FamiLoginActivity for several kinds of number. A new number goes to
 * MakeSureInfoActivity, a registered one goes straight to MainActivity, and an invited one gets
 * the name its inviter chose pre-filled. A wrong code leaves the user on InputCodeActivity with a
 * toast. All of them go through codeLogin, which resets the resend countdown before each run.
 */
package com.renvador.app.famishare.activity.loginv2;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.FamiAgreementActivity;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.util.ThrottleState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SMS-code login for a new, a registered and an invited number; a wrong code; the agreement. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    /** Logs in by code on the login screen; gives the screen after the code. */
    private Activity codeLogin(String mobile, String code) {
        ThrottleState.startCountdown(0); // no resend wait left from an earlier login
        // A null code ends in a successful login in every test here, while "9999" is rejected.
        return byCode(Robolectric.buildActivity(FamiLoginActivity.class).setup().get(), mobile, code);
    }

    @Test
    public void newNumberLogsInByCodeThenConfirmsName() {
        // mobile() supplies a number with no account, so the app asks for a name before opening
        // the main screen.
        Activity info = codeLogin(mobile(), null);
        assertEquals(MakeSureInfoActivity.class, info.getClass());
        assertEquals(MainActivity.class, enter(info, R.id.edit, "王小明", R.id.btn_sure).getClass());
    }

    @Test
    public void registeredNumberGoesStraightToMainScreen() {
        // user() registers the account, and mobiles maps its uid to the number it was given.
        assertEquals(MainActivity.class, codeLogin(mobiles.get(user("王大明")), null).getClass());
    }

    @Test
    public void wrongCodeStaysOnCodeScreen() {
        assertEquals(InputCodeActivity.class, codeLogin(mobile(), "9999").getClass());
        // The screen stays put, and the only sign of the rejected code is this toast.
        assertEquals("验证码错误", toast());
    }

    @Test
    public void invitedNumberConfirmsTheNameItWasGiven() {
        String mobile = mobile();
        // The invitee is created inside the inviter's circle under a given name before the number
        // ever logs in.
        circle(user("王妈妈"), "我的家人", invitee(mobile, "王小宝"));
        Activity info = codeLogin(mobile, null);
        // The name field is filled in from the invitation, not typed by the user.
        assertEquals("王小宝", ((EditText) info.findViewById(R.id.edit)).getText().toString());
        assertEquals(MainActivity.class, tap(info, R.id.btn_sure).getClass());
    }

    @Test
    public void agreementOpensFromLogin() {
        FamiLoginActivity login = Robolectric.buildActivity(FamiLoginActivity.class).setup().get();
        login.findViewById(R.id.text_service).performClick();
        // The agreement link starts a new activity; follow gives that activity up to 500 ms to be
        // opened.
        assertEquals(FamiAgreementActivity.class, StartApp.follow(login, 500).getClass());
    }
}

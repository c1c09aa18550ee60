/*
 * Checks password reset by SMS code, starting from the forget link on LoginActivity. A known
 * number gets a code, a new password, and the main screen. Logging in again with that password
 * proves it was saved. An unknown number stays on RegisterForgetPwd with a tip.
 */
package com.renvador.app.famishare.activity.register;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.LoginActivity;
import com.renvador.app.famishare.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A forgotten password reset by SMS code; an unknown number. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {

    /**
     * Opens the forget screen from login and submits the number, returning the screen that
     * follows.
     */
    private Activity askCode(String mobile) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.text_forget).performClick();
        return enter(StartApp.follow(login, 500), R.id.edit, mobile, R.id.btn_next);
    }

    @Test
    public void forgottenPasswordIsResetByCode() {
        String mobile = mobiles.get(user("钱多多"));
        // The code is read from what the server last sent to this number, so it is always the
        // correct one.
        Activity pwd = enter(askCode(mobile), R.id.edit, server().lastSmsCode(mobile), R.id.btn_next);
        assertEquals(MainActivity.class, enter(pwd, R.id.edit, "newpass1", R.id.btn_next).getClass());
        // A fresh login with the new password must reach MainActivity, which shows the reset was
        // stored.
        assertEquals(MainActivity.class, StartApp.follow(login(mobile, "newpass1"), 3000).getClass());
    }

    @Test
    public void unknownNumberIsShownAsMissing() {
        // server() is called only for its effect, and no user is added, so the submitted number is
        // unknown.
        server();
        Activity forget = askCode(mobile());
        assertEquals(RegisterForgetPwd.class, forget.getClass());
        assertEquals("您输入的手机号码不存在", ((TextView) forget.findViewById(R.id.text_tip2)).getText().toString());
    }
}

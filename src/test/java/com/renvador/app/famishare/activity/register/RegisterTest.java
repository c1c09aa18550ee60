/*
 * Checks registration through RegisterInputTelActivity. Number and code are handled by byCode,
 * then a password and a name are typed, which leads to RegisterSuccessActivity. The test also
 * covers an existing account with an empty password, which goes through the same steps, and an
 * empty number, which is stopped before anything is sent.
 */
package com.renvador.app.famishare.activity.register;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Register a new number, or one without a password; an empty number. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /** Number, code, password and name typed in turn; gives the screen after the name. */
    private Activity register(String mobile) {
        // byCode enters the number and its code and returns the password screen.
        Activity pwd = byCode(Robolectric.buildActivity(RegisterInputTelActivity.class).setup().get(), mobile, null);
        // The inner enter sets the password and the outer one sets the name. Each returns the
        // screen that follows.
        return enter(enter(pwd, R.id.edit, PASSWORD, R.id.btn_next), R.id.edit, "张小红", R.id.btn_sure);
    }

    @Test
    public void newNumberRegistersAndInvitesByWeChat() {
        Activity success = register(mobile());
        assertEquals(RegisterSuccessActivity.class, success.getClass());
        // text_ok leads to the invite screen.
        Activity wechat = tap(success, R.id.text_ok);
        // the first tap waits for the circle, the second shares it
        wechat.findViewById(R.id.rlayout_wechat).performClick();
        // Idling lets the circle become ready before the second tap, the one that shares it.
        StartApp.idle(1000);
        assertEquals(MainActivity.class, tap(wechat, R.id.rlayout_wechat).getClass());
    }

    @Test
    public void accountWithoutPasswordGetsOne() {
        String mobile = mobile();
        // The account already exists but its password is an empty string. Registering it again
        // must still end on the success screen.
        server().addUser(mobile, "张大红", "");
        assertEquals(RegisterSuccessActivity.class, register(mobile).getClass());
    }

    @Test
    public void emptyNumberIsNotSent() {
        Activity tel = Robolectric.buildActivity(RegisterInputTelActivity.class).setup().get();
        // No number has been typed, so the tip appears and the screen stays.
        tel.findViewById(R.id.btn_register).performClick();
        assertEquals("请输入手机号码", ((TextView) tel.findViewById(R.id.text_tip2)).getText().toString());
    }
}

/*
 * Exercises the password login screen from start to finish. Each test makes accounts through
 * TestSupport helpers, calls login and uses StartApp.follow with a millisecond budget to reach the
 * activity the flow ends on. Failures are checked through the latest toast and through the absence
 * of a started activity. The inactive-account case changes server state with call and reads it
 * back with stored.
 */
package com.renvador.app.famishare.activity;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.register.RegisterInputTelActivity;
import com.renvador.app.famishare.activity.register.firstlogin.RegisterFirstLoginInputInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Password login, its errors, an account not yet activated (activated by its name), and registering a known number. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void passwordLogsIn() {
        // follow waits up to 3000 ms for the login request before the resulting activity's class
        // is compared.
        assertEquals(MainActivity.class, StartApp.follow(login(mobiles.get(user("赵大海")), PASSWORD), 3000).getClass());
    }

    @Test
    public void wrongOrMissingPasswordStaysOnLogin() {
        String mobile = mobiles.get(user("赵二海"));
        // The empty password is handled on the screen itself: the toast appears and no next
        // activity is queued, so follow is not needed.
        Activity empty = login(mobile, "");
        assertEquals("请输入密码", toast());
        assertNull(shadowOf(empty).getNextStartedActivity());
        // The wrong password gets a reply within 2000 ms, but the flow stays on LoginActivity and
        // shows the error toast.
        assertEquals(LoginActivity.class, StartApp.follow(login(mobile, "secret9"), 2000).getClass());
        assertEquals("账号或密码错误,请检查是否输入正确", toast());
    }

    @Test
    public void notActivatedAccountGoesToActivation() {
        String mobile = mobile(), mom = user("赵妈妈");
        // invitee prepares an account for the new mobile inside the inviter's circle. The later
        // is_active check shows that this account is not active until the info screen is
        // completed.
        String fid = circle(mom, "我的家人", invitee(mobile, "赵小海"));
        String uid = stored("users", "mobile", mobile).get("uid").getAsString();
        // the inviter gives the prepared account a password, as the member's edit screen can
        call(mom, "family/update_family_memberinfo", "fid", fid, "view_uid", uid, "view_password", PASSWORD);
        // The inactive account lands on the first-login info screen, not on MainActivity.
        Activity info = StartApp.follow(login(mobile, PASSWORD), 3000);
        assertEquals(RegisterFirstLoginInputInfoActivity.class, info.getClass());
        // Entering a nickname and confirming opens MainActivity, and the stored record then has
        // is_active 1 and that nickname.
        assertEquals(MainActivity.class, enter(info, R.id.edit, "赵海", R.id.btn_sure).getClass());
        JsonObject account = stored("users", "uid", uid);
        assertEquals(1, account.get("is_active").getAsInt());
        assertEquals("赵海", account.get("nickname").getAsString());
        // A second login goes straight to MainActivity, so the activation persisted.
        assertEquals(MainActivity.class, StartApp.follow(login(mobile, PASSWORD), 3000).getClass());
    }

    @Test
    public void registeringAKnownNumberComesBackToLogin() {
        String mobile = mobiles.get(user("赵三海"));
        // The flow starts from a bare LoginActivity so that back can return to it and its field
        // can be read.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.text_register).performClick();
        Activity tel = next(login, RegisterInputTelActivity.class);
        ((EditText) tel.findViewById(R.id.edit)).setText(mobile);
        tel.findViewById(R.id.btn_register).performClick();
        // A 2000 ms idle covers the check that finds the number already registered.
        StartApp.idle(2000);
        assertEquals("您已注册,请直接登录", toast());
        back(login, tel);
        // After the return, the login field holds the number typed on the register screen.
        assertEquals(mobile, ((EditText) login.findViewById(R.id.edit)).getText().toString());
    }
}

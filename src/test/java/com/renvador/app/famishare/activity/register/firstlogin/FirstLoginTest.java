/*
 * An invited number activates through RegisterFirstLoginActivity. It goes by code, then a
 * password; the name screen is confirmed without typing and leads to MainActivity.
 */
package com.renvador.app.famishare.activity.register.firstlogin;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An invited number activates with code, password and name. */
@RunWith(RobolectricTestRunner.class)
public class FirstLoginTest {

    @Test
    public void invitedNumberActivatesWithCodePasswordAndName() {
        String mobile = mobile();
        circle(user("孙妈妈"), "我的家人", invitee(mobile, "孙小宝"));
        // The inviter's circle must exist first, so that this number counts as invited.
        Activity pwd = byCode(Robolectric.buildActivity(RegisterFirstLoginActivity.class).setup().get(), mobile, null);
        Activity info = enter(pwd, R.id.edit, "secret2", R.id.btn_next);
        // The name field is not typed here, yet confirming still reaches MainActivity.
        assertEquals(MainActivity.class, tap(info, R.id.btn_sure).getClass());
    }
}

/*
 * An invited number registers by code on RegisterInputTelActivity and lands on the confirm screen
 * for the account its inviter prepared. It sets a password there. The success screen must then
 * list the inviter from the circle before leading on to MainActivity.
 */
package com.renvador.app.famishare.activity.register;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An invited number registers, confirms the account prepared for it and sees its circle. */
@RunWith(RobolectricTestRunner.class)
public class InvitedConfirmTest {

    @Test
    public void invitedUserConfirmsPreparedAccount() {
        String mobile = mobile();
        // The inviter creates the circle with the invitee's number and name before registration
        // starts.
        circle(user("周爸爸"), "我的家人", invitee(mobile, "周小宝"));
        // Because the number was invited, the code step leads to confirmation rather than a
        // new-account form.
        Activity confirm = byCode(Robolectric.buildActivity(RegisterInputTelActivity.class).setup().get(), mobile, null);
        // The password is entered in edit2 on this screen, not in edit.
        Activity success = enter(confirm, R.id.edit2, "secret3", R.id.btn_sure);
        // the circle's members wait on the success screen
        assertTrue(StartApp.texts(success.getWindow().getDecorView()).contains("周爸爸"));
        // text_ok leaves the success screen for MainActivity.
        assertEquals(MainActivity.class, tap(success, R.id.text_ok).getClass());
    }
}

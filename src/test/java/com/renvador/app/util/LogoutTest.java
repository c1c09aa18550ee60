package com.renvador.app.util;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.loginv2.FamiLoginActivity;
import com.renvador.app.famishare.activity.setting.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J18: logging out in the settings (being kicked out: ReloginTest, PushTest). */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logoutInSettingsReturnsToLogin() {
        signIn(user("郑一"));
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.txt_logout).performClick();
        dialog(R.id.text_ok);
        Activity next = StartApp.follow(settings, 2000);
        assertEquals(FamiLoginActivity.class, next.getClass());
        assertEquals("", AppPrefs.getUser(next));
    }
}

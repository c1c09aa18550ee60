/*
 * Follows the app's first and second cold start through SplashActivity. The first run ends on
 * GuideActivity, and the session key in MultipartParams must match a session record with
 * SessionKey.UID. Reaching guide page 3 clears the first-in flag. Because of that, a second splash
 * queues WelcomeActivity, which leads on to FamiLoginActivity with its register button shown.
 */
package com.renvador.app.famishare.activity;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renvador.app.StartApp;
import com.renvador.app.bean.SessionKey;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.loginv2.FamiLoginActivity;
import com.renvador.app.net.MultipartParams;
import com.renvador.app.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A fresh install shows the guide; a later start shows the welcome screen and then the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void freshInstallGuidesThenLaterStartsWelcomeAndLogin() {
        // server() comes first so that the session the splash creates is recorded in its store,
        // which is read back two lines below.
        server();
        GuideActivity guide = (GuideActivity) StartApp.follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), 3000);
        assertFalse(MultipartParams.sessionKey.isEmpty());
        assertEquals(SessionKey.UID, stored("sessions", "key", MultipartParams.sessionKey).get("uid").getAsString());

        // Moving to page 3 and idling 300 ms is what clears the first-in flag, as the next
        // assertion checks.
        guide.viewPager.setCurrentItem(3);
        StartApp.idle(300);
        assertFalse(AppPrefs.isFirstIn(guide));
        ((GuidePagerAdapter) guide.viewPager.getAdapter()).fragments.get(3).getView().findViewById(R.id.text_login).performClick();
        assertEquals(FamiLoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // The second splash reads the same prefs, so with first-in cleared it queues
        // WelcomeActivity. That intent is then used to build the welcome screen.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        Activity login = StartApp.follow(Robolectric.buildActivity(WelcomeActivity.class, next).setup().get(), 3000);
        assertTrue(login instanceof FamiLoginActivity);
        assertTrue(login.findViewById(R.id.btn_register).isShown());
    }
}

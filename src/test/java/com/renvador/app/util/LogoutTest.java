/*
 * Covers both ways a signed-in user is sent back to FamiLoginActivity: confirming logout in
 * SettingsActivity, and a heartbeat from a phone whose session was replaced by a sign-in on
 * another phone. Two phones are simulated in one app by swapping the static FamiApi.cachedDeviceId
 * and MultipartParams.sessionKey. Each phone's id and key must therefore be set back before its
 * own request.
 */
package com.renvador.app.util;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.renvador.app.StartApp;
import com.renvador.app.bean.SessionKey;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.loginv2.FamiLoginActivity;
import com.renvador.app.famishare.activity.setting.SettingsActivity;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.FamiApi;
import com.renvador.app.net.MultipartParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Logging out in the settings, and being put out by a login on another phone (more kick-outs: ReloginTest, PushTest). */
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

    @Test
    public void loginOnPhoneBSendsPhoneAToLoginAndPhoneBGoesOn() {
        String uid = signIn(user("郑二"));
        // Phone A's device id and key are saved before the switch, since signing in again replaces
        // the static key.
        String phoneA = FamiApi.getDeviceId(), keyA = MultipartParams.sessionKey;
        FamiApi.cachedDeviceId = "phone-B";
        signIn(uid);
        String keyB = MultipartParams.sessionKey;

        // phone A's next request (its heartbeat) hears that the user logged in elsewhere
        FamiApi.cachedDeviceId = phoneA;
        MultipartParams.sessionKey = keyA;
        // A plain ApiRequest handles the reply the app's default way, and that handling is what
        // the next two lines see log phone A out.
        FamiApi.sendHeartBeat("[]", new ApiRequest());
        StartApp.idle(1500);
        assertEquals(FamiLoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", AppPrefs.getUser(app()));

        // phone B keeps its key and its requests pass
        FamiApi.cachedDeviceId = "phone-B";
        MultipartParams.sessionKey = keyB;
        SessionKey.UID = uid;
        // A one-element array, so the anonymous callback can write the reply.
        final String[] answer = {""};
        FamiApi.getUserInfo(uid, uid, new ApiRequest() {
            @Override
            public void onSuccess(String data) {
                answer[0] = data;
            }
        });
        assertTrue(waitFor(() -> answer[0].contains(mobiles.get(uid))));
        // B's key is unchanged, so its request neither kicked B out nor replaced its key.
        assertEquals(keyB, MultipartParams.sessionKey);
    }
}

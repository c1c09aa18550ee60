/*
 * Taps the WeChat button on the login screen twice, clearing the stored user in between. Both
 * sign-ins must reach the main screen and come back as the same account, compared by uid and
 * nickname.
 */
package com.renvador.app.famishare.wxapi;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.renvador.app.StartApp;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.famishare.activity.loginv2.FamiLoginActivity;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    /** Taps WeChat on the login screen; gives the user the app holds once it reached the main screen. */
    static FamiMember signInByWeChat() {
        // setup() takes the login activity through create, start and resume before the click.
        Activity login = Robolectric.buildActivity(FamiLoginActivity.class).setup().get();
        login.findViewById(R.id.img_wechat).performClick();
        // follow chases the activities started from login for up to 5000 ms and must end on
        // MainActivity.
        assertEquals(MainActivity.class, StartApp.follow(login, 5000).getClass());
        // The signed-in user is read back by deserialising the JSON that AppPrefs stores.
        return GsonHolder.getGson().fromJson(AppPrefs.getUser(app()), FamiMember.class);
    }

    @Test
    public void weChatSignInGoesToMainScreenAndComesBackToTheSameAccount() {
        // server() is called only for its side effect of setting up the server before any request
        // is made.
        server();
        AppPrefs.markNotFirstIn(app());
        FamiMember first = signInByWeChat();
        AppPrefs.clearUser(app());
        FamiMember second = signInByWeChat();
        // Uid and nickname are joined into one string, so a failure shows both values at once.
        assertEquals(first.getUid() + " " + first.getNickname(), second.getUid() + " " + second.getNickname());
    }
}

package com.renvador.app.famishare.wxapi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.famishare.activity.loginv2.FamiLoginActivity;
import com.renvador.app.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    @Test
    public void weChatSignInGoesToMainScreen() {
        StartApp.startServer();
        AppPrefs.markNotFirstIn(RuntimeEnvironment.getApplication());
        Activity login = Robolectric.buildActivity(FamiLoginActivity.class).setup().get();
        login.findViewById(R.id.img_wechat).performClick();
        Activity next = StartApp.follow(login, 5000);
        assertEquals(MainActivity.class, next.getClass());
    }
}

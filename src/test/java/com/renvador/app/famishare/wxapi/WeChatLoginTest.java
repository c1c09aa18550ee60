package com.renvador.app.famishare.wxapi;

import static com.renvador.app.TestSupport.*;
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

@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    @Test
    public void weChatSignInGoesToMainScreen() {
        server();
        AppPrefs.markNotFirstIn(app());
        Activity login = Robolectric.buildActivity(FamiLoginActivity.class).setup().get();
        login.findViewById(R.id.img_wechat).performClick();
        Activity next = StartApp.follow(login, 5000);
        assertEquals(MainActivity.class, next.getClass());
    }
}

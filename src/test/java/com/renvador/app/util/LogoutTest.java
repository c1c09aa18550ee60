package com.renvador.app.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.LoginActivity;
import com.renvador.app.famishare.activity.loginv2.FamiLoginActivity;
import com.renvador.app.famishare.activity.setting.SettingsActivity;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.FamiApi;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.FamiServer;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private Activity logIn(FamiServer server, String mobile) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit)).setText(mobile);
        ((EditText) login.findViewById(R.id.edit2)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        return StartApp.follow(login, 3000);
    }

    @Test
    public void logoutInSettingsReturnsToLogin() {
        FamiServer server = StartApp.startServer();
        server.addUser("13900000901", "郑一", "secret1");
        logIn(server, "13900000901");
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.txt_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
        Activity next = StartApp.follow(settings, 2000);
        assertEquals(FamiLoginActivity.class, next.getClass());
        assertEquals("", AppPrefs.getUser(next));
    }

    @Test
    public void loginOnAnotherDeviceKicksOut() {
        FamiServer server = StartApp.startServer();
        String uid = server.addUser("13900000902", "郑二", "secret1");
        Activity main = logIn(server, "13900000902");
        ApiRequest.reLoginRunning = false;
        Map<String, String> other = new HashMap<String, String>();
        other.put("mobile", "13900000902");
        other.put("password", "secret1");
        server.call(uid, "user/login", other);
        server.endSessions(uid);
        FamiApi.getFamily(uid, new ApiRequest());
        Activity next = StartApp.follow(main, 3000);
        assertEquals(FamiLoginActivity.class, next.getClass());
    }
}

package com.renvador.app.famishare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.register.RegisterInputTelActivity;
import com.renvador.app.famishare.activity.register.firstlogin.RegisterFirstLoginInputInfoActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.FamiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private Activity login(String mobile, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit)).setText(mobile);
        ((EditText) login.findViewById(R.id.edit2)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void passwordLogsIn() {
        StartApp.startServer().addUser("13900000401", "赵大海", "secret1");
        assertEquals(MainActivity.class, StartApp.follow(login("13900000401", "secret1"), 3000).getClass());
    }

    @Test
    public void wrongOrMissingPasswordStaysOnLogin() {
        StartApp.startServer().addUser("13900000402", "赵二海", "secret1");
        Activity empty = login("13900000402", "");
        assertEquals("请输入密码", toast());
        assertNull(shadowOf(empty).getNextStartedActivity());
        Activity wrong = login("13900000402", "secret9");
        assertEquals(LoginActivity.class, StartApp.follow(wrong, 2000).getClass());
        assertEquals("账号或密码错误,请检查是否输入正确", toast());
    }

    @Test
    public void notActivatedAccountGoesToActivation() {
        FamiServer server = StartApp.startServer();
        Map<String, String> circle = new HashMap<String, String>();
        circle.put("name", "我的家人");
        circle.put("user_list", "[{\"mobile\":\"13900000404\",\"nickname\":\"赵小海\"}]");
        server.call(server.addUser("13900000403", "赵妈妈", "secret1"), "family/create_family", circle);
        Activity next = StartApp.follow(login("13900000404", "secret1"), 3000);
        assertEquals(RegisterFirstLoginInputInfoActivity.class, next.getClass());
    }

    @Test
    public void registeringAKnownNumberComesBackToLogin() {
        StartApp.startServer().addUser("13900000405", "赵三海", "secret1");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.text_register).performClick();
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        Activity tel = Robolectric.buildActivity(RegisterInputTelActivity.class, started).setup().get();
        ((EditText) tel.findViewById(R.id.edit)).setText("13900000405");
        tel.findViewById(R.id.btn_register).performClick();
        StartApp.idle(2000);
        assertEquals("您已注册,请直接登录", toast());
        shadowOf(login).receiveResult(started, shadowOf(tel).getResultCode(), shadowOf(tel).getResultIntent());
        assertEquals("13900000405", ((EditText) login.findViewById(R.id.edit)).getText().toString());
    }
}

package com.renvador.app.famishare.activity.register;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.LoginActivity;
import com.renvador.app.famishare.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.FamiServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {

    @Test
    public void forgottenPasswordIsResetByCode() {
        FamiServer server = StartApp.startServer();
        server.addUser("13900000501", "钱多多", "oldpass1");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.text_forget).performClick();
        Activity forget = StartApp.follow(login, 1000);
        ((EditText) forget.findViewById(R.id.edit)).setText("13900000501");
        forget.findViewById(R.id.btn_next).performClick();
        Activity code = StartApp.follow(forget, 3000);
        System.out.println("now " + code.getClass().getName() + " " + StartApp.texts(code.getWindow().getDecorView()));
        ((EditText) code.findViewById(R.id.edit)).setText(server.lastSmsCode("13900000501"));
        code.findViewById(R.id.btn_next).performClick();
        Activity pwd = StartApp.follow(code, 3000);
        System.out.println("now " + pwd.getClass().getName() + " " + StartApp.texts(pwd.getWindow().getDecorView()));
        ((EditText) pwd.findViewById(R.id.edit)).setText("newpass1");
        pwd.findViewById(R.id.btn_next).performClick();
        Activity main = StartApp.follow(pwd, 3000);
        assertEquals(MainActivity.class, main.getClass());
    }
}

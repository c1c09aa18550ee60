package com.renvador.app.famishare.activity.loginv2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.FamiServer;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    @Test
    public void newNumberLogsInByCodeThenConfirmsName() {
        FamiServer server = StartApp.startServer();
        FamiLoginActivity login = Robolectric.buildActivity(FamiLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit)).setText("13900000101");
        login.findViewById(R.id.btn_register).performClick();
        Activity code = StartApp.follow(login, 3000);
        System.out.println("now " + code.getClass().getName() + " " + StartApp.texts(code.getWindow().getDecorView()));
        ((EditText) code.findViewById(R.id.edit)).setText(server.lastSmsCode("13900000101"));
        code.findViewById(R.id.btn_next).performClick();
        Activity info = StartApp.follow(code, 3000);
        System.out.println("now " + info.getClass().getName() + " " + StartApp.texts(info.getWindow().getDecorView()));
        ((EditText) info.findViewById(R.id.edit)).setText("王小明");
        info.findViewById(R.id.btn_sure).performClick();
        Activity main = StartApp.follow(info, 3000);
        assertEquals(MainActivity.class, main.getClass());
    }
}

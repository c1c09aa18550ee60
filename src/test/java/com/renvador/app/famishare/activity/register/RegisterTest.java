package com.renvador.app.famishare.activity.register;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.FamiServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void newNumberRegistersWithCodePasswordAndName() {
        FamiServer server = StartApp.startServer();
        Activity tel = Robolectric.buildActivity(RegisterInputTelActivity.class).setup().get();
        ((EditText) tel.findViewById(R.id.edit)).setText("13900000201");
        tel.findViewById(R.id.btn_register).performClick();
        Activity code = StartApp.follow(tel, 3000);
        System.out.println("now " + code.getClass().getName() + " " + StartApp.texts(code.getWindow().getDecorView()));
        ((EditText) code.findViewById(R.id.edit)).setText(server.lastSmsCode("13900000201"));
        code.findViewById(R.id.btn_next).performClick();
        Activity pwd = StartApp.follow(code, 3000);
        System.out.println("now " + pwd.getClass().getName() + " " + StartApp.texts(pwd.getWindow().getDecorView()));
        ((EditText) pwd.findViewById(R.id.edit)).setText("secret1");
        pwd.findViewById(R.id.btn_next).performClick();
        Activity info = StartApp.follow(pwd, 3000);
        System.out.println("now " + info.getClass().getName() + " " + StartApp.texts(info.getWindow().getDecorView()));
        ((EditText) info.findViewById(R.id.edit)).setText("张小红");
        info.findViewById(R.id.btn_sure).performClick();
        Activity success = StartApp.follow(info, 3000);
        System.out.println("now " + success.getClass().getName() + " " + StartApp.texts(success.getWindow().getDecorView()));
        assertEquals(RegisterSuccessActivity.class, success.getClass());
        success.findViewById(R.id.text_ok).performClick();
        Activity wechat = StartApp.follow(success, 3000);
        System.out.println("now " + wechat.getClass().getName() + " " + StartApp.texts(wechat.getWindow().getDecorView()));
        wechat.findViewById(R.id.rlayout_wechat).performClick();
        StartApp.idle(1000);
        wechat.findViewById(R.id.rlayout_wechat).performClick();
        Activity main = StartApp.follow(wechat, 3000);
        System.out.println("now " + main.getClass().getName());
    }
}

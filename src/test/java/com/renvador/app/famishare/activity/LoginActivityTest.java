package com.renvador.app.famishare.activity;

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
public class LoginActivityTest {

    @Test
    public void passwordLogsIn() {
        FamiServer server = StartApp.startServer();
        server.addUser("13900000401", "赵大海", "secret1");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit)).setText("13900000401");
        ((EditText) login.findViewById(R.id.edit2)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        Activity next = StartApp.follow(login, 3000);
        System.out.println("now " + next.getClass().getName() + " " + StartApp.texts(next.getWindow().getDecorView()));
        assertEquals(MainActivity.class, next.getClass());
    }
}

package com.renvador.app.famishare.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.FamiServer;

@RunWith(RobolectricTestRunner.class)
public class InvitedConfirmTest {

    @Test
    public void invitedUserConfirmsPreparedAccount() {
        FamiServer server = StartApp.startServer();
        String inviter = server.addUser("13900000700", "周爸爸", "secret1");
        Map<String, String> circle = new HashMap<String, String>();
        circle.put("name", "我的家人");
        circle.put("user_list", "[{\"mobile\":\"13900000701\",\"nickname\":\"周小宝\"}]");
        server.call(inviter, "family/create_family", circle);
        Activity tel = Robolectric.buildActivity(RegisterInputTelActivity.class).setup().get();
        ((EditText) tel.findViewById(R.id.edit)).setText("13900000701");
        tel.findViewById(R.id.btn_register).performClick();
        Activity code = StartApp.follow(tel, 3000);
        ((EditText) code.findViewById(R.id.edit)).setText(server.lastSmsCode("13900000701"));
        code.findViewById(R.id.btn_next).performClick();
        Activity confirm = StartApp.follow(code, 3000);
        ((EditText) confirm.findViewById(R.id.edit2)).setText("secret3");
        confirm.findViewById(R.id.btn_sure).performClick();
        Activity success = StartApp.follow(confirm, 3000);
        // the circle's members wait on the success screen
        assertTrue(StartApp.texts(success.getWindow().getDecorView()).contains("周爸爸"));
        success.findViewById(R.id.text_ok).performClick();
        Activity main = StartApp.follow(success, 3000);
        assertEquals(MainActivity.class, main.getClass());
    }
}

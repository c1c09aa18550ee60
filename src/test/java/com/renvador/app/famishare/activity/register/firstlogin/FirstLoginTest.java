package com.renvador.app.famishare.activity.register.firstlogin;

import static org.junit.Assert.assertEquals;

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
public class FirstLoginTest {

    @Test
    public void invitedNumberActivatesWithCodePasswordAndName() {
        FamiServer server = StartApp.startServer();
        String inviter = server.addUser("13900000600", "孙妈妈", "secret1");
        Map<String, String> circle = new HashMap<String, String>();
        circle.put("name", "我的家人");
        circle.put("user_list", "[{\"mobile\":\"13900000601\",\"nickname\":\"孙小宝\"}]");
        server.call(inviter, "family/create_family", circle);
        Activity first = Robolectric.buildActivity(RegisterFirstLoginActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.edit)).setText("13900000601");
        first.findViewById(R.id.btn_register).performClick();
        Activity code = StartApp.follow(first, 3000);
        ((EditText) code.findViewById(R.id.edit)).setText(server.lastSmsCode("13900000601"));
        code.findViewById(R.id.btn_next).performClick();
        Activity pwd = StartApp.follow(code, 3000);
        ((EditText) pwd.findViewById(R.id.edit)).setText("secret2");
        pwd.findViewById(R.id.btn_next).performClick();
        Activity info = StartApp.follow(pwd, 3000);
        info.findViewById(R.id.btn_sure).performClick();
        Activity main = StartApp.follow(info, 3000);
        assertEquals(MainActivity.class, main.getClass());
    }
}

package com.renvador.app.famishare.activity.register;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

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

    private Activity askCode(String mobile) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.text_forget).performClick();
        Activity forget = StartApp.follow(login, 500);
        ((EditText) forget.findViewById(R.id.edit)).setText(mobile);
        forget.findViewById(R.id.btn_next).performClick();
        return StartApp.follow(forget, 3000);
    }

    @Test
    public void forgottenPasswordIsResetByCode() {
        FamiServer server = StartApp.startServer();
        server.addUser("13900000501", "钱多多", "oldpass1");
        Activity code = askCode("13900000501");
        ((EditText) code.findViewById(R.id.edit)).setText(server.lastSmsCode("13900000501"));
        code.findViewById(R.id.btn_next).performClick();
        Activity pwd = StartApp.follow(code, 3000);
        ((EditText) pwd.findViewById(R.id.edit)).setText("newpass1");
        pwd.findViewById(R.id.btn_next).performClick();
        assertEquals(MainActivity.class, StartApp.follow(pwd, 3000).getClass());

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit)).setText("13900000501");
        ((EditText) login.findViewById(R.id.edit2)).setText("newpass1");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class, StartApp.follow(login, 3000).getClass());
    }

    @Test
    public void unknownNumberIsShownAsMissing() {
        StartApp.startServer();
        Activity forget = askCode("13900000502");
        assertEquals(RegisterForgetPwd.class, forget.getClass());
        assertEquals("您输入的手机号码不存在", ((TextView) forget.findViewById(R.id.text_tip2)).getText().toString());
    }
}

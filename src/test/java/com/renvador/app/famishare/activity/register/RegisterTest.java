package com.renvador.app.famishare.activity.register;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.FamiServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /** Number, code, password and name typed in turn; gives the screen after the name. */
    private Activity register(FamiServer server, String mobile) {
        Activity tel = Robolectric.buildActivity(RegisterInputTelActivity.class).setup().get();
        ((EditText) tel.findViewById(R.id.edit)).setText(mobile);
        tel.findViewById(R.id.btn_register).performClick();
        Activity code = StartApp.follow(tel, 3000);
        ((EditText) code.findViewById(R.id.edit)).setText(server.lastSmsCode(mobile));
        code.findViewById(R.id.btn_next).performClick();
        Activity pwd = StartApp.follow(code, 3000);
        ((EditText) pwd.findViewById(R.id.edit)).setText("secret1");
        pwd.findViewById(R.id.btn_next).performClick();
        Activity info = StartApp.follow(pwd, 3000);
        ((EditText) info.findViewById(R.id.edit)).setText("张小红");
        info.findViewById(R.id.btn_sure).performClick();
        return StartApp.follow(info, 3000);
    }

    @Test
    public void newNumberRegistersAndInvitesByWeChat() {
        Activity success = register(StartApp.startServer(), "13900000201");
        assertEquals(RegisterSuccessActivity.class, success.getClass());
        success.findViewById(R.id.text_ok).performClick();
        Activity wechat = StartApp.follow(success, 3000);
        // the first tap waits for the circle, the second shares it
        wechat.findViewById(R.id.rlayout_wechat).performClick();
        StartApp.idle(1000);
        wechat.findViewById(R.id.rlayout_wechat).performClick();
        assertEquals(MainActivity.class, StartApp.follow(wechat, 3000).getClass());
    }

    @Test
    public void accountWithoutPasswordGetsOne() {
        FamiServer server = StartApp.startServer();
        server.addUser("13900000202", "张大红", "");
        assertEquals(RegisterSuccessActivity.class, register(server, "13900000202").getClass());
    }

    @Test
    public void emptyNumberIsNotSent() {
        Activity tel = Robolectric.buildActivity(RegisterInputTelActivity.class).setup().get();
        tel.findViewById(R.id.btn_register).performClick();
        assertEquals("请输入手机号码", ((TextView) tel.findViewById(R.id.text_tip2)).getText().toString());
    }
}

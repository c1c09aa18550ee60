package com.renvador.app.famishare.activity.loginv2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.FamiAgreementActivity;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.util.ThrottleState;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.FamiServer;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    /** Types mobile on the login screen, asks for a code and types what the stand-in sent (or code). */
    private Activity codeLogin(FamiServer server, String mobile, String code) {
        ThrottleState.startCountdown(0); // no resend wait left from an earlier login
        FamiLoginActivity login = Robolectric.buildActivity(FamiLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit)).setText(mobile);
        login.findViewById(R.id.btn_register).performClick();
        Activity input = StartApp.follow(login, 3000);
        ((EditText) input.findViewById(R.id.edit)).setText(code != null ? code : server.lastSmsCode(mobile));
        input.findViewById(R.id.btn_next).performClick();
        return StartApp.follow(input, 3000);
    }

    @Test
    public void newNumberLogsInByCodeThenConfirmsName() {
        Activity info = codeLogin(StartApp.startServer(), "13900000101", null);
        assertEquals(MakeSureInfoActivity.class, info.getClass());
        ((EditText) info.findViewById(R.id.edit)).setText("王小明");
        info.findViewById(R.id.btn_sure).performClick();
        assertEquals(MainActivity.class, StartApp.follow(info, 3000).getClass());
    }

    @Test
    public void registeredNumberGoesStraightToMainScreen() {
        FamiServer server = StartApp.startServer();
        server.addUser("13900000102", "王大明", "secret1");
        assertEquals(MainActivity.class, codeLogin(server, "13900000102", null).getClass());
    }

    @Test
    public void wrongCodeStaysOnCodeScreen() {
        Activity input = codeLogin(StartApp.startServer(), "13900000103", "9999");
        assertEquals(InputCodeActivity.class, input.getClass());
        assertEquals("验证码错误", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText());
    }

    @Test
    public void invitedNumberConfirmsTheNameItWasGiven() {
        FamiServer server = StartApp.startServer();
        Map<String, String> circle = new HashMap<String, String>();
        circle.put("name", "我的家人");
        circle.put("user_list", "[{\"mobile\":\"13900000105\",\"nickname\":\"王小宝\"}]");
        server.call(server.addUser("13900000104", "王妈妈", "secret1"), "family/create_family", circle);
        Activity info = codeLogin(server, "13900000105", null);
        assertEquals("王小宝", ((EditText) info.findViewById(R.id.edit)).getText().toString());
        info.findViewById(R.id.btn_sure).performClick();
        assertEquals(MainActivity.class, StartApp.follow(info, 3000).getClass());
    }

    @Test
    public void agreementOpensFromLogin() {
        FamiLoginActivity login = Robolectric.buildActivity(FamiLoginActivity.class).setup().get();
        login.findViewById(R.id.text_service).performClick();
        assertEquals(FamiAgreementActivity.class, StartApp.follow(login, 500).getClass());
    }
}

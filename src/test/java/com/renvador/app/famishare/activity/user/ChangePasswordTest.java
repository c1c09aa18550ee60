package com.renvador.app.famishare.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.setting.SignIn;
import com.renvador.app.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J47: change password (differing new passwords, a wrong old one, then the change), then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

	static void type(ChangeUPwdActivity a, String old, String pw, String again) {
		((EditText) a.findViewById(R.id.edit_p1)).setText(old);
		((EditText) a.findViewById(R.id.edit_p2)).setText(pw);
		((EditText) a.findViewById(R.id.edit_p3)).setText(again);
		a.findViewById(R.id.sub_btn).performClick();
		StartApp.idle(1000);
	}

	@Test
	public void changesThePasswordAndLogsInWithTheNewOne() {
		SignIn.login("Eve");
		ChangeUPwdActivity a = Robolectric.buildActivity(ChangeUPwdActivity.class).setup().get();
		type(a, SignIn.PASSWORD, "newpass1", "newpass2");
		assertEquals("两次输入的新密码不一致", SignIn.toast());
		type(a, "wrongpw1", "newpass1", "newpass1");
		assertEquals("原密码错误", SignIn.toast());
		assertEquals(SignIn.PASSWORD, SignIn.user().get("password").getAsString());

		type(a, SignIn.PASSWORD, "newpass1", "newpass1");
		assertEquals("密码修改成功", SignIn.toast());
		assertTrue(a.isFinishing());
		SignIn.enter(SignIn.mobile, "newpass1");
		assertTrue(AppPrefs.getUser(a).contains("\"uid\":\"" + SignIn.uid + "\""));
	}
}

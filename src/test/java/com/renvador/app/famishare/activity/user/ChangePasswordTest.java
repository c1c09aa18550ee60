/*
 * Drives one change-password screen through three submissions in order: new passwords that differ,
 * a wrong old password, then a valid change. The toast is checked after each one, and the stored
 * password after the failures. It then signs in with the new password to show the change took
 * effect on the server.
 */
package com.renvador.app.famishare.activity.user;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Change password (differing new passwords, a wrong old one, then the change), then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

	/**
	 * Fills the old, new and repeat fields and submits, then idles a second so the server round
	 * trip and its toast finish before the caller reads toast().
	 */
	static void type(ChangeUPwdActivity a, String old, String pw, String again) {
		((EditText) a.findViewById(R.id.edit_p1)).setText(old);
		((EditText) a.findViewById(R.id.edit_p2)).setText(pw);
		((EditText) a.findViewById(R.id.edit_p3)).setText(again);
		a.findViewById(R.id.sub_btn).performClick();
		StartApp.idle(1000);
	}

	@Test
	public void changesThePasswordAndLogsInWithTheNewOne() {
		String uid = signIn(user("Eve"));
		ChangeUPwdActivity a = Robolectric.buildActivity(ChangeUPwdActivity.class).setup().get();
		type(a, PASSWORD, "newpass1", "newpass2");
		assertEquals("两次输入的新密码不一致", toast());
		type(a, "wrongpw1", "newpass1", "newpass1");
		assertEquals("原密码错误", toast());
		// Neither rejected attempt may change the password held on the server.
		assertEquals(PASSWORD, stored("users", "uid", uid).get("password").getAsString());

		type(a, PASSWORD, "newpass1", "newpass1");
		assertEquals("密码修改成功", toast());
		assertTrue(a.isFinishing());
		// Signing in with the login recorded for uid and the new password must put that user into
		// AppPrefs.
		signIn(mobiles.get(uid), "newpass1");
		assertTrue(AppPrefs.getUser(a).contains("\"uid\":\"" + uid + "\""));
	}
}

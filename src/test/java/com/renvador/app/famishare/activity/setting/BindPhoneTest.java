/*
 * Walks from settings to the phone binding screens, one click and follow per step. It checks that
 * the current number is shown and that a new number is grouped as it is typed. It then submits the
 * SMS code the server sent to the new number. The submit button must stay disabled until the whole
 * code is entered, and binding stores the new number and clears the local login.
 */
package com.renvador.app.famishare.activity.setting;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings → account and safety → bind phone → new number → SMS code → bound, logged out. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

	@Test
	public void bindsANewNumberWithItsCode() {
		// newMobile has no account, so the server can send it a code.
		String uid = user("Ben"), newMobile = mobile();
		signIn(uid);
		Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.txt_safe).performClick();
		Activity account = StartApp.follow(settings, 300);
		account.findViewById(R.id.txt_ctel).performClick();
		Activity bind = StartApp.follow(account, 300);
		// The shown text may have a prefix, so only its ending is compared with the current
		// number.
		assertTrue(((TextView) bind.findViewById(R.id.text_phone)).getText().toString().endsWith(mobiles.get(uid)));
		bind.findViewById(R.id.text_change).performClick();
		Activity input = StartApp.follow(bind, 300);
		EditText phone = (EditText) input.findViewById(R.id.edit);
		phone.setText(newMobile);
		// The field groups the number 3-4-4 as it is typed: 13912345678 becomes "139 1234 5678".
		assertEquals(newMobile.substring(0, 3) + " " + newMobile.substring(3, 7) + " " + newMobile.substring(7), phone.getText().toString());
		input.findViewById(R.id.sub_btn).performClick();
		Activity code = StartApp.follow(input, 1500);
		assertTrue(code instanceof BindPhoneInputCodeActivity);

		EditText codeEdit = (EditText) code.findViewById(R.id.edit_code);
		String sms = server().lastSmsCode(newMobile);
		// Three digits of the code are not enough to enable submit.
		codeEdit.setText(sms.substring(0, 3));
		assertFalse(code.findViewById(R.id.text_submit).isEnabled());
		codeEdit.setText(sms);
		assertTrue(code.findViewById(R.id.text_submit).isEnabled());
		code.findViewById(R.id.text_submit).performClick();
		StartApp.idle(1500);
		// The user record on the server now holds the new number.
		assertEquals(newMobile, stored("users", "uid", uid).get("mobile").getAsString());
		// After binding, the saved user is empty, meaning this phone is logged out.
		assertEquals("", AppPrefs.getUser(code));
	}
}

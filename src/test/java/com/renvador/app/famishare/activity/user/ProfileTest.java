/*
 * One long test edits each profile field in turn through its editor, on a single UserInfoActivity,
 * then checks the profile's texts and the server's user record together. edit taps a row, lets a
 * lambda work the editor it opened, and returns that editor's result to the profile. The avatar
 * goes a different way: a picker result carrying a path is handed to the profile, which uploads
 * the image. text_check turns on the allow-edit switch.
 */
package com.renvador.app.famishare.activity.user;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The profile's editors (avatar, name, sex, birthday, area, signature) and the allow-edit switch, each saved on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	/**
	 * Held in a field so edit can reach it; the test must set it before the first edit.
	 */
	UserInfoActivity info;

	/** Taps the row, lets act work the editor it opens, and hands the editor's result back to the profile. */
	void edit(int row, java.util.function.Consumer<Activity> act) {
		info.findViewById(row).performClick();
		// StartApp.follow yields the editor activity the tap started, which is then handed to act.
		Activity editor = StartApp.follow(info, 300);
		act.accept(editor);
		back(info, editor);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void editsEachFieldAndSavesItOnTheServer() throws Exception {
		String uid = signIn(user("Fay"));
		info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		assertEquals("Fay", text(info, R.id.text_name));

		edit(R.id.rlayout_uname, a -> {
			((EditText) a.findViewById(R.id.edit)).setText("Fay Li");
			a.findViewById(R.id.sub_btn).performClick();
		});
		edit(R.id.rlayout_sex, a -> a.findViewById(R.id.rlayout_female).performClick());
		int[] leap = new int[1];
		edit(R.id.rlayout_birth, a -> {
			ChangeUBirthActivity birth = (ChangeUBirthActivity) a;
			// Rounds the first year on the wheel down to a multiple of 4, so February 29 exists;
			// for example, a first entry of 2023 gives 2020.
			leap[0] = birth.years.get(0) - birth.years.get(0) % 4;
			// The wheels are zero-based: month item 1 and day item 28 give the -02-29 the final
			// check expects.
			birth.monthWheel.setCurrentItem(1);
			birth.yearWheel.setCurrentItem(birth.years.indexOf(leap[0]));
			birth.dayWheel.setCurrentItem(28);
			a.findViewById(R.id.sub_btn).performClick();
		});
		edit(R.id.rlayout_area, a -> {
			StartApp.idle(1000);
			assertEquals(4, ((ListView) a.findViewById(R.id.list)).getAdapter().getCount());
			// Province and city go into prefs, and the location broadcast carries coordinates, so
			// the editor shows its location row; tapping its text picks that area.
			AppPrefs.setProvince(a, "广东");
			AppPrefs.setCity(a, "深圳市");
			a.sendBroadcast(new Intent("com.renvador.app.famishare.GET_LOCATION").putExtra("lat", 22.5).putExtra("lng", 114.0));
			StartApp.idle(1000);
			assertEquals(View.VISIBLE, a.findViewById(R.id.rlayout_location).getVisibility());
			a.findViewById(R.id.text).performClick();
		});
		edit(R.id.rlayout_sign, a -> {
			EditText e = (EditText) a.findViewById(R.id.edit);
			// Forty characters go in, but the field keeps thirty and the remaining count reads 0,
			// so the editor caps the signature at 30.
			e.setText("0123456789012345678901234567890123456789");
			assertEquals(30, e.getText().length());
			assertEquals("0", text(a, R.id.text_num));
			e.setText("Hello all");
			a.findViewById(R.id.sub_btn).performClick();
		});
		info.findViewById(R.id.rlayout_head).performClick();
		Intent picker = shadowOf(info).getNextStartedActivity();
		assertEquals("selectPicWithCrop", picker.getStringExtra("action"));
		// Result code 1 with a path extra is the answer the cropping picker gives; the profile
		// then uploads the image, which is why it idles for two seconds.
		shadowOf(info).receiveResult(picker, 1, new Intent().putExtra("path", image("face", 8, 8)));
		StartApp.idle(2000);
		info.findViewById(R.id.text_check).performClick();
		StartApp.idle(1500);

		// All five texts are joined into one string, so a single failure reports every field at
		// once.
		assertEquals("[Fay Li, 女, " + leap[0] + "-02-29, 广东 深圳市, Hello all]", "[" + text(info, R.id.text_name) + ", " + text(info, R.id.text_sex)
				+ ", " + text(info, R.id.text_birth) + ", " + text(info, R.id.text_area) + ", " + text(info, R.id.text_sin) + "]");
		JsonObject u = stored("users", "uid", uid);
		// Gender 2 is what the female choice stores; edit_able 1 comes from the text_check tap.
		assertEquals("Fay Li|2|" + leap[0] + "-02-29|440300|广东 深圳市|Hello all|1", u.get("nickname").getAsString() + "|" + u.get("gender").getAsString()
				+ "|" + u.get("birthday").getAsString() + "|" + u.get("city_code").getAsString() + "|" + u.get("city_name").getAsString()
				+ "|" + u.get("signature").getAsString() + "|" + u.get("edit_able").getAsString());
		assertTrue(u.get("avatar").getAsString().length() > 0);
		assertTrue(AppPrefs.getUser(info).contains("\"edit_able\":\"1\""));
	}
}

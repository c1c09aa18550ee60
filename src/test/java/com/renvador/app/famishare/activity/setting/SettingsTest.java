/*
 * Opens settings and then about, and checks the shown version text. It runs the update check twice
 * against versions published on the server. The first publication must produce the update dialog
 * and the second the up-to-date toast. The footer then starts FamiAgreementActivity.
 */
package com.renvador.app.famishare.activity.setting;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.FamiAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings → about: the version, the update check against the stand-in's version file, the agreement. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void aboutShowsTheVersionAndChecksForUpdates() {
		signIn(user("Ann"));
		// The version published here must count as newer, because the check below shows the update
		// dialog.
		server().publishVersion(2016082402, "2.2", new byte[] {1, 2, 3});
		Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.txt_aboutus).performClick();
		Activity about = StartApp.follow(settings, 300);
		assertEquals("版本V2.170115", ((TextView) about.findViewById(R.id.text_version)).getText().toString());

		about.findViewById(R.id.txt_share).performClick();
		StartApp.idle(1500);
		// The update check runs in the background, so the dialog is looked for only after idling.
		assertTrue(dialogShows("发现新版本，是否更新？"));

		// This second publication replaces the first, and the same check now reports no update.
		server().publishVersion(2016082401, "2.170115", new byte[] {1});
		about.findViewById(R.id.txt_share).performClick();
		StartApp.idle(1500);
		assertEquals("已经是最新版本", toast());

		about.findViewById(R.id.footer_ser).performClick();
		// The footer only starts the agreement screen, so the intent is read and the screen is not
		// built.
		assertEquals(FamiAgreementActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
	}
}

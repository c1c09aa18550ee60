/*
 * Covers EveryDayMakeActivity, the poster maker. When today's photo has not been synced locally,
 * the maker finishes at once and a sync stores today's date in AppPrefs. After
 * EveryDayPhotos.syncPhotos has run, a first visit opens the tip screen and sets the first-poster
 * flag, and a picked image leads to the help screen. Finishing the poster then posts a share of
 * type 2, whose growth points must match the points shown in the toast.
 */
package com.renvador.app.famishare.activity.everyday;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Make a poster from today's photo and a picked one, publish it as a share credited as the app shows; first use and no photo for today. */
@RunWith(RobolectricTestRunner.class)
public class PosterTest {

	@Test
	public void noPhotoForTodaySyncsAndCloses() {
		signIn(user("Kim"));
		server().putDailyPhoto(DailyPhotoTest.today(), "Together");
		EveryDayMakeActivity make = Robolectric.buildActivity(EveryDayMakeActivity.class).setup().get();
		// The photo exists on the server but not locally, so the activity finishes during setup.
		// The 1500 ms idle then lets its sync add today's date to the local list.
		assertTrue(make.isFinishing());
		StartApp.idle(1500);
		assertTrue(AppPrefs.getEveryDayPhotoList(make).contains(DailyPhotoTest.today()));
	}

	@Test
	public void makesAndPublishesAPoster() throws Exception {
		String uid = user("Lou");
		main(uid);
		server().putDailyPhoto(DailyPhotoTest.today(), "Together");
		// syncPhotos fills the local list before the maker is built, and that is what keeps the
		// maker open here, unlike in the first test.
		EveryDayPhotos.syncPhotos(false, "");
		StartApp.idle(2000);
		EveryDayMakeActivity make = Robolectric.buildActivity(EveryDayMakeActivity.class).setup().get();
		assertEquals(EveryDayMakeFirstTipActivity.class.getName(), shadowOf(make).getNextStartedActivity().getComponent().getClassName());
		StartApp.idle(1000);
		// The update_user_config response carries the user's flags, and
		// first_create_yitu_get_chengzhangzhi reads "1" after this first visit.
		assertEquals("1", call(uid, "user/update_user_config", "user_config_key", "x", "user_config_value", "")
				.getAsJsonObject().get("first_create_yitu_get_chengzhangzhi").getAsString());
		make.onWindowFocusChanged(true);

		make.findViewById(R.id.img_hover).performClick();
		Intent picker = shadowOf(make).getNextStartedActivity();
		// The picker result uses request code 1 and a ret_photo_list holding one 64x48 image. The
		// maker then opens its help screen.
		shadowOf(make).receiveResult(picker, 1, new Intent().putExtra("ret_photo_list", new String[] {image("kid", 64, 48)}));
		assertEquals(EveryDayMakeHelpActivity.class.getName(), shadowOf(make).getNextStartedActivity().getComponent().getClassName());

		make.findViewById(R.id.llayout_share_circle).performClick();
		// Growth is read after sharing is switched off and before publishing, so the later
		// difference is only what this poster earns.
		long growth = stored("users", "uid", uid).get("growth").getAsLong();
		make.findViewById(R.id.text_done).performClick();
		StartApp.idle(1500);
		assertTrue(make.isFinishing());
		// sharing off, the app shows the first poster's points and the share's: 5 + 2
		View shown = ShadowToast.getLatestToast().getView();
		// The toast shows the total as the single drawable point_7, and img_2 stays hidden.
		assertEquals(R.drawable.point_7, shadowOf(((ImageView) shown.findViewById(R.id.img_1)).getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, shown.findViewById(R.id.img_2).getVisibility());
		// Publishing runs as a service. runServices and a 4000 ms idle let it complete before the
		// share and the growth are read.
		StartApp.runServices();
		StartApp.idle(4000);
		JsonObject posted = stored("shares", "uid", uid);
		assertEquals("2", posted.get("type").getAsString());
		assertEquals(1, posted.getAsJsonArray("photo_list").size());
		// Growth rose by 7, which matches the 5 + 2 the toast showed.
		assertEquals(7, stored("users", "uid", uid).get("growth").getAsLong() - growth);
	}
}

/*
 * Checks the daily photo flow. With a photo stored under today's date, MainActivity starts
 * EveryDayActivity by itself. A like there records the user's uid among the photo's likers and
 * leads to EveryDayLikedActivity, whose button starts a share activity. today() is shared with
 * PosterTest so that both key the photo by the same date string.
 */
package com.renvador.app.famishare.activity.everyday;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.util.TextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** With today's photo on the stand-in the main screen pops it; a like counts there and opens the share screen. */
@RunWith(RobolectricTestRunner.class)
public class DailyPhotoTest {

	/**
	 * Converts the current time from milliseconds to seconds, passes it as a string to
	 * TextUtil.formatTimestamp with yyyy-MM-dd, and returns the date key the photo is stored and
	 * looked up under.
	 */
	static String today() {
		return TextUtil.formatTimestamp(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd");
	}

	@Test
	public void mainScreenPopsTodaysPhotoToLikeAndShare() {
		String uid = signIn(user("Joy"));
		server().putDailyPhoto(today(), "Home is where the heart is");
		call(uid, "user/update_user_config", "user_config_key", "new_user_is_invited_friends", "user_config_value", "1");
		Activity main = Robolectric.buildActivity(MainActivity.class, signIn(mobiles.get(uid), PASSWORD)).setup().get();
		// The daily screen starts after asynchronous work, so waitFor polls with a limit of 15
		// until an activity is queued. peek leaves that intent in place for the
		// getNextStartedActivity call that follows.
		waitFor(15, () -> shadowOf(main).peekNextStartedActivity() != null);
		Intent pop = shadowOf(main).getNextStartedActivity();
		assertEquals(EveryDayActivity.class.getName(), pop.getComponent().getClassName());
		Activity daily = Robolectric.buildActivity(EveryDayActivity.class, pop).setup().get();
		StartApp.idle(500);
		// After a 500 ms idle the daily screen's root layout is visible.
		assertEquals(View.VISIBLE, daily.findViewById(R.id.rlayout_root).getVisibility());

		daily.findViewById(R.id.text_like).performClick();
		Activity liked = StartApp.follow(daily, 1000);
		assertTrue(liked instanceof EveryDayLikedActivity);
		// The likers field is searched as JSON text for the quoted uid, so a uid that is only part
		// of another uid cannot match.
		assertTrue(stored("yitu", "datetime", today()).get("likers").toString().contains("\"" + uid + "\""));
		liked.findViewById(R.id.sub_btn).performClick();
		StartApp.idle(1500);
		// Only the class name ending is compared, so the share activity's package prefix does not
		// affect the check.
		assertTrue(shadowOf(liked).getNextStartedActivity().getComponent().getClassName().endsWith(".wxapi.WXEntryActivity"));
	}
}

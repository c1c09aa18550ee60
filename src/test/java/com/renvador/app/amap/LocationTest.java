/*
 * Checks that the post screen's address label leaves its in-progress text once location work has
 * run. The test signs in, sets the location flag, builds FamiSharePostActivity and confirms the
 * label starts on location_ing. It then runs the pending services and advances the paused main
 * looper, so that either a fix or a timeout can update the label.
 */
package com.renvador.app.amap;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.share.FamiSharePostActivity;
import com.renvador.app.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The post screen starts GPSService; its one fix, or its timeout, reaches the screen. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

	@Test
	public void fixOrTimeoutReachesThePostScreen() {
		signIn(user("Ann"));
		AppPrefs.setLocationFlag(app(), "1");
		FamiSharePostActivity post = Robolectric.buildActivity(FamiSharePostActivity.class).setup().get();
		TextView address = (TextView) post.findViewById(R.id.address_tv);
		assertEquals(post.getString(R.string.location_ing), address.getText().toString());
		// runServices starts the queued location work, and the looper then moves 11 seconds of
		// virtual time. The final check only needs the text to have changed, so it passes on a fix
		// or on the timeout path.
		StartApp.runServices();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertNotEquals(post.getString(R.string.location_ing), address.getText().toString());
	}
}

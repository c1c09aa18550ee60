package com.renvador.app.amap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.setting.SignIn;
import com.renvador.app.famishare.activity.share.FamiSharePostActivity;
import com.renvador.app.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** J9: the post screen starts GPSService; its one fix, or its timeout, reaches the screen. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

	@Test
	public void fixOrTimeoutReachesThePostScreen() {
		SignIn.login("Ann");
		AppPrefs.setLocationFlag(RuntimeEnvironment.getApplication(), "1");
		FamiSharePostActivity post = Robolectric.buildActivity(FamiSharePostActivity.class).setup().get();
		TextView address = (TextView) post.findViewById(R.id.address_tv);
		assertEquals(post.getString(R.string.location_ing), address.getText().toString());
		Intent gps;
		do {
			gps = shadowOf(post).getNextStartedService();
		} while (!GPSService.class.getName().equals(gps.getComponent().getClassName()));
		Robolectric.buildService(GPSService.class, gps).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertNotEquals(post.getString(R.string.location_ing), address.getText().toString());
	}
}

package com.renvador.app.famishare.activity.everyday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.setting.SignIn;
import com.renvador.app.service.FamiService;
import com.renvador.app.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** J40: make a poster from today's photo and a picked one, publish it as a share; first use and no photo for today. */
@RunWith(RobolectricTestRunner.class)
public class PosterTest {

	@Test
	public void noPhotoForTodaySyncsAndCloses() {
		SignIn.login("Kim");
		SignIn.server.putDailyPhoto(DailyPhotoTest.today(), "Together");
		EveryDayMakeActivity make = Robolectric.buildActivity(EveryDayMakeActivity.class).setup().get();
		assertTrue(make.isFinishing());
		StartApp.idle(1500);
		assertTrue(AppPrefs.getEveryDayPhotoList(make).contains(DailyPhotoTest.today()));
	}

	@Test
	public void makesAndPublishesAPoster() throws Exception {
		SignIn.login("Lou");
		SignIn.server.putDailyPhoto(DailyPhotoTest.today(), "Together");
		EveryDayPhotos.syncPhotos(false, "");
		StartApp.idle(2000);
		EveryDayMakeActivity make = Robolectric.buildActivity(EveryDayMakeActivity.class).setup().get();
		assertEquals(EveryDayMakeFirstTipActivity.class.getName(), shadowOf(make).getNextStartedActivity().getComponent().getClassName());
		StartApp.idle(1000);
		assertEquals("1", SignIn.call("user/update_user_config", "user_config_key", "x", "user_config_value", "")
				.getAsJsonObject().get("first_create_yitu_get_chengzhangzhi").getAsString());
		make.onWindowFocusChanged(true);

		File photo = new File(make.getCacheDir(), "kid.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		make.findViewById(R.id.img_hover).performClick();
		Intent picker = shadowOf(make).getNextStartedActivity();
		shadowOf(make).receiveResult(picker, 1, new Intent().putExtra("ret_photo_list", new String[] {photo.getPath()}));
		assertEquals(EveryDayMakeHelpActivity.class.getName(), shadowOf(make).getNextStartedActivity().getComponent().getClassName());

		make.findViewById(R.id.llayout_share_circle).performClick();
		make.findViewById(R.id.text_done).performClick();
		StartApp.idle(1500);
		assertTrue(make.isFinishing());
		Robolectric.buildService(FamiService.class).create().startCommand(0, 1);
		StartApp.idle(4000);
		JsonObject posted = null;
		for (JsonObject s : SignIn.server.list("shares")) {
			if (SignIn.uid.equals(s.get("uid").getAsString())) {
				posted = s;
			}
		}
		assertEquals("2", posted.get("type").getAsString());
		assertEquals(1, posted.getAsJsonArray("photo_list").size());
	}
}

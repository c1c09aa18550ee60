package com.renvador.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.setting.SignIn;
import com.renvador.app.famishare.activity.share.FamiSharePostActivity;
import com.renvador.app.service.FamiCacheRefreshService;
import com.renvador.app.service.FamiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** J2: the offline task queue sends what the user did while the stand-in was down, and gives up in time. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskQueueTest {

	static void down(boolean down) {
		System.setProperty("famishare.server", down ? "http://127.0.0.1:1" : SignIn.server.url());
	}

	static String photo(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(new int[] {0xff0000ff, 0xff00ff00, 0xffff0000, 0xff000000}, 2, 2, Bitmap.Config.ARGB_8888)
				.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file.getPath();
	}

	/** Whether a share-state broadcast with this state text was sent. */
	static boolean stateSent(String state) {
		for (Intent i : shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("famishare_send_state_update".equals(i.getAction()) && state.equals(i.getStringExtra("state"))) {
				return true;
			}
		}
		return false;
	}

	static JsonObject share(String content) {
		for (JsonObject s : SignIn.server.list("shares")) {
			if (content.equals(s.get("content").getAsString())) {
				return s;
			}
		}
		return null;
	}

	/** Logs a new user with one circle in. */
	static void login() {
		FamiService.tasks = null;
		SignIn.login("Eve");
		SignIn.call("family/create_family", "name", "Home", "user_list", "[]");
		Robolectric.buildService(FamiCacheRefreshService.class).create();
		StartApp.idle(1000);
	}

	/** Posts content with photos on the post screen, the stand-in up or down, and starts the task queue. */
	static void post(boolean down, String content, String... photos) {
		FamiSharePostActivity post = Robolectric.buildActivity(FamiSharePostActivity.class,
				new Intent().putExtra("dataType", 1).putExtra("ret_photo_list", photos)).setup().get();
		EditText text = (EditText) post.findViewById(R.id.content_et);
		shadowOf(post).setCurrentFocus(text);
		text.setText(content);
		down(down);
		post.findViewById(R.id.sub_btn).performClick();
		Robolectric.buildService(FamiService.class).create();
	}

	/** Runs the app (at most seconds of its time) until the send state was broadcast. */
	static boolean waitState(String state, int seconds) {
		for (int i = 0; i < seconds * 10 && !stateSent(state); i++) {
			StartApp.idle(100);
		}
		return stateSent(state);
	}

	@Test
	public void shareSentWhileTheStandInIsDownGoesOutWithItsPhotosOnceItIsBack() throws Exception {
		login();
		post(true, "Offline picnic", photo("a"), photo("b"));
		assertTrue(waitState("发送失败,开始第1次重试", 5));
		assertNull(share("Offline picnic"));

		down(false);
		assertTrue(waitState("分享发送成功", 15));
		JsonArray photos = share("Offline picnic").getAsJsonArray("photo_list");
		assertEquals(2, photos.size());
		for (int i = 0; i < 2; i++) {
			assertNotNull(SignIn.server.stored(photos.get(i).getAsJsonObject().get("pic").getAsString()));
		}
	}

	@Test
	public void givesUpAfterThreeRetries() {
		login();
		post(true, "Never sent");
		assertTrue(waitState("发送失败,开始第3次重试", 35));
		assertTrue(waitState("failed", 15));
		down(false);
		StartApp.idle(12000);
		assertNull(share("Never sent"));
		assertTrue(FamiCacheDao.getInstance(RuntimeEnvironment.getApplication()).queryTasksAsc(SignIn.uid).isEmpty());
	}

	@Test
	public void taskWithAUsedSequenceIdIsDropped() {
		login();
		post(false, "First");
		assertTrue(waitState("分享发送成功", 5));
		String used = AppPrefs.getSequenceId(RuntimeEnvironment.getApplication());
		AppPrefs.setSequenceId(RuntimeEnvironment.getApplication(), Integer.parseInt(used) - 1 + "");
		post(false, "Second");
		assertTrue(waitState("failed", 5));
		assertFalse(stateSent("发送失败,开始第1次重试"));
		assertNull(share("Second"));
		assertEquals(used, AppPrefs.getSequenceId(RuntimeEnvironment.getApplication()));
	}
}

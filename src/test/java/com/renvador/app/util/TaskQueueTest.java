package com.renvador.app.util;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.famishare.activity.share.FamiSharePostActivity;
import com.renvador.app.service.FamiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J2, J22: the offline task queue sends what the user did while the stand-in was down, and gives up in time; the feed resends. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskQueueTest {

	static void down(boolean down) {
		System.setProperty("famishare.server", down ? "http://127.0.0.1:1" : server().url());
	}

	/** Whether a share-state broadcast with this state text was sent. */
	static boolean stateSent(String state) {
		for (Intent i : shadowOf(app()).getBroadcastIntents()) {
			if ("famishare_send_state_update".equals(i.getAction()) && state.equals(i.getStringExtra("state"))) {
				return true;
			}
		}
		return false;
	}

	/** Logs a new user with one circle in; gives its uid. */
	static String login() {
		FamiService.tasks = null;
		String uid = signIn(user("Eve"));
		circle(uid, "Home");
		StartApp.runServices();
		StartApp.idle(1000);
		return uid;
	}

	/** Runs the started services (the task queue among them), then posts content with photos on the post screen, the stand-in up or down. */
	static void post(boolean down, String content, String... photos) {
		StartApp.runServices();
		StartApp.idle(500);
		FamiSharePostActivity post = Robolectric.buildActivity(FamiSharePostActivity.class,
				new Intent().putExtra("dataType", 1).putExtra("ret_photo_list", photos)).setup().get();
		EditText text = (EditText) post.findViewById(R.id.content_et);
		shadowOf(post).setCurrentFocus(text);
		text.setText(content);
		down(down);
		post.findViewById(R.id.sub_btn).performClick();
	}

	/** Runs the app (at most seconds of its time) until the send state was broadcast. */
	static boolean waitState(String state, int seconds) {
		return waitFor(seconds, () -> stateSent(state));
	}

	@Test
	public void shareSentWhileTheStandInIsDownGoesOutWithItsPhotosOnceItIsBack() throws Exception {
		login();
		post(true, "Offline picnic", image("a", 2, 2), image("b", 2, 2));
		assertTrue(waitState("发送失败,开始第1次重试", 5));
		assertNull(stored("shares", "content", "Offline picnic"));

		down(false);
		assertTrue(waitState("分享发送成功", 15));
		JsonArray photos = stored("shares", "content", "Offline picnic").getAsJsonArray("photo_list");
		assertEquals(2, photos.size());
		for (int i = 0; i < 2; i++) {
			assertNotNull(server().stored(photos.get(i).getAsJsonObject().get("pic").getAsString()));
		}
	}

	@Test
	public void givesUpAfterThreeRetriesThenTheFeedResendsTheShare() {
		FamiService.tasks = null;
		String uid = user("Eve");
		circle(uid, "Home");
		MainActivity main = main(uid);
		post(true, "Never sent");
		assertTrue(waitState("发送失败,开始第3次重试", 35));
		assertTrue(waitState("failed", 15));
		down(false);
		StartApp.idle(12000);
		assertNull(stored("shares", "content", "Never sent"));
		assertTrue(FamiCacheDao.getInstance(app()).queryTasksAsc(uid).isEmpty());

		click(main.getWindow().getDecorView(), "重新发送");
		assertTrue(waitState("分享发送成功", 20));
		assertNotNull(stored("shares", "content", "Never sent"));
	}

	@Test
	public void taskWithAUsedSequenceIdIsDropped() {
		login();
		post(false, "First");
		assertTrue(waitState("分享发送成功", 5));
		String used = AppPrefs.getSequenceId(app());
		AppPrefs.setSequenceId(app(), Integer.parseInt(used) - 1 + "");
		post(false, "Second");
		assertTrue(waitState("failed", 5));
		assertFalse(stateSent("发送失败,开始第1次重试"));
		assertNull(stored("shares", "content", "Second"));
		assertEquals(used, AppPrefs.getSequenceId(app()));
	}
}

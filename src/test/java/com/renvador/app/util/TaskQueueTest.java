/*
 * Drives FamiService's offline task queue by pointing the famishare.server system property at a
 * closed local port, or back at the test server. It then reads the famishare_send_state_update
 * broadcasts and the server's stored records to see what was sent and how often. Each test clears
 * the static FamiService.tasks before signing in and lets the started services run so the queue is
 * going. The server is taken down only just before the action under test.
 */
package com.renvador.app.util;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvador.app.StartApp;
import com.renvador.app.TestSupport;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.famishare.activity.share.FamiSharePostActivity;
import com.renvador.app.service.FamiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The offline task queue sends what the user did while the stand-in was down, once each, and gives up in time; the feed resends. */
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
		// tasks is static, so nulling it keeps a queue left by an earlier test out of this one.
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
		// The server goes down only after the screen is built, so only the send on submit fails.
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
		// "发送失败,开始第1次重试" reads "send failed, starting retry 1"; at that point nothing was stored
		// on the server.
		assertNull(stored("shares", "content", "Offline picnic"));

		down(false);
		assertTrue(waitState("分享发送成功", 15));
		JsonArray photos = stored("shares", "content", "Offline picnic").getAsJsonArray("photo_list");
		assertEquals(2, photos.size());
		for (int i = 0; i < 2; i++) {
			// Each photo's pic name must be a file the server stored, so both uploads happened
			// along with the share.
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
		// With the server back, 12 s more of app time shows the dropped task is never sent again
		// and the user's task table is empty.
		down(false);
		StartApp.idle(12000);
		assertNull(stored("shares", "content", "Never sent"));
		assertTrue(FamiCacheDao.getInstance(app()).queryTasksAsc(uid).isEmpty());

		// "重新发送" ("resend") on the feed sends the share again by hand, apart from the dropped
		// task.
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
		// Sets the sequence id back by one, e.g. a used "5" becomes "4". Second then fails at once
		// without a retry and is never stored, and the pref ends at "5" again.
		AppPrefs.setSequenceId(app(), Integer.parseInt(used) - 1 + "");
		post(false, "Second");
		assertTrue(waitState("failed", 5));
		assertFalse(stateSent("发送失败,开始第1次重试"));
		assertNull(stored("shares", "content", "Second"));
		assertEquals(used, AppPrefs.getSequenceId(app()));
	}

	/** Taps v and runs the app briefly (click runs it a second, long enough for a retry to pass). */
	static void tap(View v) {
		v.performClick();
		StartApp.idle(200);
	}

	/** How many of the records hold content. */
	static int count(JsonArray records, String content) {
		int n = 0;
		for (JsonElement e : records) {
			// Counts by substring of each record's JSON text, so content must not also appear in
			// another field of the same record.
			n += e.toString().contains(content) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void commentReplyAndLikeMadeWhileTheStandInIsDownReachItOnceEach() {
		FamiService.tasks = null;
		String alice = user("Alice"), bob = user("Bob");
		circle(bob, "Home", alice);
		// Qualified because this class's own post method shadows the statically imported
		// TestSupport.post.
		String mid = TestSupport.post(bob, "our trip");
		call(bob, "message/add_message_comment", "mid", mid, "content", "come see");
		MainActivity main = main(alice);
		View feed = main.getWindow().getDecorView();
		AbsListView list = (AbsListView) feed.findViewById(R.id.news_listview);
		// Tells the list's scroll listener that scrolling stopped (0 is SCROLL_STATE_IDLE) before
		// waiting for Bob's comment to show.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
		assertTrue(waitFor(() -> shows(main, "Bob: come see")));

		// all three within the first retry's wait
		down(true);
		tap(feed.findViewById(R.id.pinlun_btn));
		((EditText) main.findViewById(R.id.comment_et)).setText("nice!");
		tap(main.findViewById(R.id.comment_btn));
		tap(((ViewGroup) feed.findViewById(R.id.comment_lin)).getChildAt(0));
		((EditText) main.findViewById(R.id.comment_et)).setText("on my way");
		tap(main.findViewById(R.id.comment_btn));
		tap(feed.findViewById(R.id.zan_btn));
		assertEquals(0, stored("shares", "mid", mid).getAsJsonArray("likes").size());

		down(false);
		// Waits up to 30 s for the reply to land, then 12 s more so any repeated send would arrive
		// before each item is counted once.
		assertTrue(waitFor(30, () -> count(stored("shares", "mid", mid).getAsJsonArray("comments"), "on my way") > 0));
		StartApp.idle(12000);
		JsonObject share = stored("shares", "mid", mid);
		assertEquals(1, share.getAsJsonArray("likes").size());
		assertEquals(1, count(share.getAsJsonArray("comments"), "nice!"));
		assertEquals(1, count(share.getAsJsonArray("comments"), "on my way"));
		assertTrue(FamiCacheDao.getInstance(app()).queryTasksAsc(alice).isEmpty());
	}
}

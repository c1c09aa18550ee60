/*
 * Exercises the main activity's tab bar and the share feed from login on. Shares, comments and
 * circles are created on the server through TestSupport before main opens. Results are read from
 * three places: the feed fragment's adapter, the static ShareCache, and the server's stored
 * records. User actions such as likes, comments, replies and deletes go through clicks on freshly
 * bound rows and the activity's comment box. Idle waits then let queued requests finish before
 * both the server and the rows are checked.
 */
package com.renvador.app.famishare.fragment;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.ShareCache;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main screen and the share feed, from the login screen on, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainFeedTest {
	/**
	 * Declaration order matters here: circle needs both users to exist already. Bob owns "Home"
	 * with Alice as a member, so Alice's feed holds Bob's posts.
	 */
	String alice = user("Alice"), bob = user("Bob"), home = circle(bob, "Home", alice);

	static FamiShareFragment feed(MainActivity main) {
		return fragment(main, FamiShareFragment.class);
	}

	/**
	 * Reads which drawable resource the tab's icon was created from, through the Robolectric
	 * shadow. It relies on the ImageView being child 1 of the tab's RelativeLayout.
	 */
	static int icon(MainActivity main, int tab) {
		return shadowOf(((ImageView) ((RelativeLayout) main.findViewById(tab)).getChildAt(1)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void mainScreenAfterLoginSwitchesTabsShowsBadgeAndSignsIn() {
		post(bob, "hello");
		MainActivity main = main(alice);
		assertEquals(R.drawable.fami_share_on, icon(main, R.id.rlayout_main_shares));
		assertEquals(View.VISIBLE, main.dynumText.getVisibility());
		assertEquals("2", main.dynumText.getText().toString());
		assertTrue(AppPrefs.isSignedInToday(main));

		main.findViewById(R.id.rlayout_main_photos).performClick();
		StartApp.idle(500);
		// By these assertions the tab indexes are shares 0, friends 2, photos 4 and dynamic 6.
		assertEquals(4, main.currentTab);
		assertEquals(R.drawable.fami_photo_on, icon(main, R.id.rlayout_main_photos));
		assertEquals(R.drawable.fami_share_off, icon(main, R.id.rlayout_main_shares));
		assertTrue(feed(main).isHidden());

		main.findViewById(R.id.rlayout_main_dynamic).performClick();
		StartApp.idle(500);
		assertEquals(6, main.currentTab);

		// The me tab is clicked and left at once with no idle in between, so only the friends tab
		// that follows is checked.
		main.findViewById(R.id.rlayout_main_me).performClick();
		main.findViewById(R.id.rlayout_main_friends).performClick();
		StartApp.idle(500);
		assertEquals(2, main.currentTab);
		assertEquals(R.drawable.fami_friends_on, icon(main, R.id.rlayout_main_friends));

		main.findViewById(R.id.rlayout_main_shares).performClick();
		StartApp.idle(500);
		assertEquals(0, main.currentTab);
		assertFalse(feed(main).isHidden());
	}

	@Test
	public void feedListsSharesNewestFirstAndLoadsOlderOnScrolling() throws Exception {
		for (int i = 1; i <= 20; i++) {
			post(bob, "old " + i);
		}
		// Puts more than a second between the two batches, so the five newer posts are strictly
		// later than the twenty older ones.
		Thread.sleep(1100);
		for (int i = 1; i <= 5; i++) {
			post(bob, "new " + i);
		}
		MainActivity main = main(alice);
		FamiShareFragment feed = feed(main);
		// The first page holds 20 of the 25 shares. ShareCache indexes 0 to 4 are the new posts,
		// so index 5 is the first old one.
		assertEquals(20, feed.adapter.getCount());
		assertTrue(ShareCache.getShares().get(0).getContent().startsWith("new"));
		assertTrue(ShareCache.getShares().get(5).getContent().startsWith("old"));

		// the list reports a scroll that stops ten rows before the end
		ShareScrollListener scroll = new ShareScrollListener(feed);
		scroll.onScroll(feed.listView, 10, 5, 21);
		// State 0 is AbsListView's SCROLL_STATE_IDLE. The load of older shares is expected once
		// the scroll settles after the reported position. It adds the remaining 5 shares for 25 in
		// all.
		scroll.onScrollStateChanged(feed.listView, 0);
		StartApp.idle(2000);
		assertEquals(25, feed.adapter.getCount());
	}

	/** The bound row of the feed at position. */
	static View row(FamiShareFragment feed, int position) {
		// A null convertView makes the adapter inflate a new row on each call, so repeated calls
		// always show current data.
		return feed.adapter.getView(position, null, feed.listView);
	}

	@Test
	public void likeAndCommentGoThroughTheTaskQueueAndShowInTheRow() {
		String mid = post(bob, "our trip");
		MainActivity main = main(alice);
		FamiShareFragment feed = feed(main);
		assertEquals(mid, ShareCache.getShares().get(0).getMid());

		// The like and the comment are each fetched from a new row. The 3000 ms idle lets the task
		// queue send both before the server records are read.
		row(feed, 0).findViewById(R.id.zan_btn).performClick();
		row(feed, 0).findViewById(R.id.pinlun_btn).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.comment_pop_box).getVisibility());
		((EditText) main.findViewById(R.id.comment_et)).setText("nice!");
		main.findViewById(R.id.comment_btn).performClick();
		StartApp.idle(3000);

		JsonObject onServer = stored("shares", "mid", mid);
		// The like and comment records are stored under the share's mid, each as the first entry
		// of its array.
		assertEquals(alice, onServer.getAsJsonArray("likes").get(0).getAsJsonObject().get("uid").getAsString());
		assertEquals("nice!", onServer.getAsJsonArray("comments").get(0).getAsJsonObject().get("content").getAsString());
		View row = row(feed, 0);
		assertEquals(main.getResources().getColor(R.color.like_on), ((TextView) row.findViewById(R.id.zan_btn)).getCurrentTextColor());
		assertTrue(StartApp.texts(row).contains("p Alice"));
		assertTrue(StartApp.texts(row).contains("Alice: nice!"));
	}

	/** The comment rows of the feed's first share. */
	static ViewGroup comments(FamiShareFragment feed) {
		return (ViewGroup) row(feed, 0).findViewById(R.id.comment_lin);
	}

	@Test
	public void repliesToACommentThenCopiesAndDeletesTheReply() {
		String mid = post(bob, "our trip");
		// Bob's comment is stored on the server before Alice opens main. The test then waits, for
		// up to waitFor's default time, until the first row shows it.
		call(bob, "message/add_message_comment", "mid", mid, "content", "come see");
		MainActivity main = main(alice);
		FamiShareFragment feed = feed(main);
		new ShareScrollListener(feed).onScrollStateChanged(feed.listView, 0);
		assertTrue(waitFor(() -> StartApp.texts(row(feed, 0)).contains("Bob: come see")));

		// Clicking an existing comment turns the shared comment box into a reply to its author, as
		// the hint shows.
		comments(feed).getChildAt(0).performClick();
		EditText box = (EditText) main.findViewById(R.id.comment_et);
		assertEquals("回复Bob", box.getHint().toString());
		box.setText("on my way");
		main.findViewById(R.id.comment_btn).performClick();
		StartApp.idle(3000);
		assertTrue(StartApp.texts(row(feed, 0)).contains("Alice回复Bob: on my way"));
		JsonObject reply = stored("shares", "mid", mid).getAsJsonArray("comments").get(1).getAsJsonObject();
		assertEquals(bob, reply.get("reply_uid").getAsString());

		// Each click on a comment opens a new dialog. The first dialog is used for "复制", so the
		// comment is clicked again to get a dialog for "删除".
		comments(feed).getChildAt(1).performClick();
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制");
		assertEquals("on my way", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		comments(feed).getChildAt(1).performClick();
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
		StartApp.idle(3000);
		// The server keeps the deleted reply at index 1 and only sets is_del to "1", while the row
		// stops showing it.
		assertEquals("1", stored("shares", "mid", mid).getAsJsonArray("comments").get(1).getAsJsonObject().get("is_del").getAsString());
		assertFalse(StartApp.texts(row(feed, 0)).contains("Alice回复Bob: on my way"));
	}

	@Test
	public void deletingOwnShareRemovesItHereAndOnTheServer() {
		post(bob, "Bob's");
		String mid = post(alice, "mine");
		MainActivity main = main(alice);
		FamiShareFragment feed = feed(main);
		assertEquals(2, feed.adapter.getCount());
		// The order of the two shares is not assumed. Alice's own is found by its content, and the
		// other is then at 1 - mine.
		int mine = "mine".equals(ShareCache.getShares().get(0).getContent()) ? 0 : 1;
		// Only the user's own share shows a delete button.
		assertEquals(View.GONE, row(feed, 1 - mine).findViewById(R.id.del_btn).getVisibility());

		row(feed, mine).findViewById(R.id.del_btn).performClick();
		// Confirms the delete in the dialog before the request is sent. The server then marks the
		// share is_del "1" rather than removing it.
		dialog(R.id.text_ok);
		StartApp.idle(2000);

		assertEquals(1, feed.adapter.getCount());
		assertEquals("Bob's", ShareCache.getShares().get(0).getContent());
		assertEquals("1", stored("shares", "mid", mid).get("is_del").getAsString());
	}
}

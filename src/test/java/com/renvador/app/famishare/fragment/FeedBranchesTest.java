/*
 * Robolectric tests of the less common paths of the share feed: the empty feed and its invitation
 * to post, loading more shares from the local cache while offline, and a refresh dropped during
 * the silence time until the session key changes. Also covered are a share deleted on the server
 * disappearing on scroll, and the new-message tip. Alice's feed is built from Bob's shares in a
 * circle Bob owns. ShareCache and FamiCacheDao are read directly to check what the feed holds
 * beyond its adapter.
 */
package com.renvador.app.famishare.fragment;

import static com.renvador.app.TestSupport.*;
import static com.renvador.app.famishare.fragment.MainFeedTest.feed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.renvador.app.StartApp;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.famishare.activity.MsgListActivity;
import com.renvador.app.famishare.activity.share.FamiPhotoSelecterActivity;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.ShareCache;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The branches the share feed rests on. */
@RunWith(RobolectricTestRunner.class)
public class FeedBranchesTest {
	/**
	 * Bob owns the circle and Alice belongs to it, so Bob's posts show in Alice's feed.
	 */
	String alice = user("Alice"), bob = user("Bob"), home = circle(bob, "Home", alice);

	/**
	 * Lists the content of every share in ShareCache, in cache order.
	 */
	static ArrayList<String> contents() {
		ArrayList<String> out = new ArrayList<String>();
		for (FamiShare s : ShareCache.getShares()) {
			out.add(s.getContent());
		}
		return out;
	}

	@Test
	public void emptyFeedInvitesToPost() {
		MainActivity main = main(alice);
		FamiShareFragment feed = feed(main);
		assertEquals(0, feed.adapter.getCount());
		assertTrue(StartApp.texts(feed.getView()).contains(main.getString(R.string.share_empty_select)));
		// The empty view's select row must open the photo picker.
		feed.emptyView.getView().findViewById(R.id.rlayout_select).performClick();
		assertEquals(FamiPhotoSelecterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void offlineLoadMoreReadsOlderSharesFromTheLocalCache() throws Exception {
		ArrayList<String> older = new ArrayList<String>();
		for (int i = 1; i <= 3; i++) {
			older.add(post(bob, "old " + i));
		}
		MainActivity main = main(alice);
		FamiShareFragment feed = feed(main);
		// Puts the new shares at least one second after the old ones, since share times are
		// counted in whole seconds.
		Thread.sleep(1100);
		for (int i = 1; i <= 21; i++) {
			post(bob, "new " + i);
		}
		// more new shares than a page: the refresh rebuilds the window, the older three stay cached only
		main.sendBroadcast(new Intent("com.renvador.app.famishare.updatesessionkey_update_shares"));
		StartApp.idle(1500);
		int window = feed.adapter.getCount();
		assertFalse(contents().contains("old 1"));
		// Once the old shares are deleted on the server and the network is gone, the only place
		// load-more can get them from is the local cache.
		for (String mid : older) {
			call(bob, "message/del_message", "mid", mid);
		}
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Page 2 appends the three older shares from the cache after the current window.
		feed.loadShares(2);
		StartApp.idle(500);
		assertEquals(window + 3, feed.adapter.getCount());
		assertTrue(contents().contains("old 1"));
	}

	@Test
	public void refreshWithinTheSilenceTimeIsDroppedUntilTheSessionKeyChanges() {
		post(bob, "first");
		MainActivity main = main(alice);
		FamiShareFragment feed = feed(main);
		post(bob, "second");
		// A pull inside the silence time is dropped, so the second share stays out of the feed.
		feed.listView.refresh();
		StartApp.idle(1500);
		assertEquals(1, feed.adapter.getCount());

		// The session key broadcast lifts the silence, and the refresh puts the newer share first.
		main.sendBroadcast(new Intent("com.renvador.app.famishare.updatesessionkey_update_shares"));
		StartApp.idle(1500);
		assertEquals(2, feed.adapter.getCount());
		assertEquals("second", ShareCache.getShares().get(0).getContent());
	}

	@Test
	public void shareDeletedOnTheServerIsDroppedFromListAndCache() {
		String gone = post(bob, "gone");
		post(bob, "kept");
		MainActivity main = main(alice);
		FamiShareFragment feed = feed(main);
		assertEquals(2, feed.adapter.getCount());
		call(bob, "message/del_message", "mid", gone);

		// State 0 is SCROLL_STATE_IDLE; stopping the scroll makes the feed check its shares with
		// the server. The deleted one then leaves the adapter, ShareCache and FamiCacheDao.
		new ShareScrollListener(feed).onScrollStateChanged(feed.listView, 0);
		StartApp.idle(1500);
		assertEquals(1, feed.adapter.getCount());
		assertEquals("kept", ShareCache.getShares().get(0).getContent());
		for (FamiShare s : FamiCacheDao.getInstance(main).queryAllNews(alice)) {
			assertFalse(gone.equals(s.getMid()));
		}
	}

	@Test
	public void newMessageTipOpensTheMessageList() throws Exception {
		String mid = post(alice, "mine");
		MainActivity main = main(alice);
		FamiShareFragment feed = feed(main);
		// what the push handler stores and broadcasts for a comment on one's share
		JSONObject comment = new JSONObject().put("uid", bob).put("mid", mid).put("content", "lovely")
				.put("add_time", System.currentTimeMillis() / 1000 + "").put("shareContent", "mine").put("mUid", alice);
		// Storing the message before the broadcast lets the tip count it; showTip 1 makes the tip
		// and the red dot appear.
		FamiCacheDao.getInstance(main).insertMsg(comment, alice, "message", "add_message_comment");
		main.sendBroadcast(new Intent("com.renvador.app.famishare.refresh_news").putExtra("model", "message")
				.putExtra("mid", mid).putExtra("action", "add_message_comment").putExtra("showTip", "1"));
		StartApp.idle(500);
		assertEquals(View.VISIBLE, feed.tipLayout.getVisibility());
		assertEquals(View.VISIBLE, main.rdotText.getVisibility());

		feed.tipLayout.performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		// The tip passes the number of unread messages, one here, to the message list it opens.
		assertEquals(1, opened.getIntExtra("num", 0));
		MsgListActivity list = Robolectric.buildActivity(MsgListActivity.class, opened).setup().get();
		StartApp.idle(500);
		assertTrue(StartApp.texts(list.getWindow().getDecorView()).contains("lovely"));
	}
}

package com.renvador.app.famishare.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.LoginActivity;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.ShareCache;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import server.FamiServer;

/** The main screen and the share feed (J19-J22), from the login screen on, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainFeedTest {
	static FamiServer server;

	static Map<String, String> f(String... kv) {
		Map<String, String> m = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	/** Alice and Bob in one circle (Bob's): {Alice's mobile, Alice's uid, Bob's uid}. */
	static String[] family() {
		server = StartApp.startServer();
		String mobile = "139" + (10000000 + new Random().nextInt(89999999));
		String a = server.addUser(mobile, "Alice", "secret1");
		String b = server.addUser("138" + mobile.substring(3), "Bob", "secret1");
		server.call(b, "family/create_family", f("name", "Home", "user_list", "[\"" + a + "\"]"));
		return new String[] {mobile, a, b};
	}

	static String post(String uid, String content) {
		return server.call(uid, "message/pub_message", f("content", content)).getAsJsonObject("data").get("mid").getAsString();
	}

	static JsonObject share(String mid) {
		for (JsonObject s : server.list("shares")) {
			if (mid.equals(s.get("mid").getAsString())) {
				return s;
			}
		}
		return null;
	}

	/**
	 * Logs in on the password screen and follows the app to the main screen, then does what the
	 * host does next: runs the services it started and gives its window the focus.
	 */
	static MainActivity open(String mobile) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit)).setText(mobile);
		((EditText) login.findViewById(R.id.edit2)).setText("secret1");
		login.findViewById(R.id.btn_login).performClick();
		MainActivity main = (MainActivity) StartApp.follow(login, 3000);
		// the host creates each started service once
		Set<String> running = new HashSet<String>();
		for (Intent i; (i = shadowOf(main).getNextStartedService()) != null; ) {
			String name = i.getComponent().getClassName();
			if (name.startsWith("com.renvador.app.service.Fami") && running.add(name)) {
				try {
					Robolectric.buildService(Class.forName(name).asSubclass(Service.class), i).create().startCommand(0, 1);
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		StartApp.idle(1000);
		main.onWindowFocusChanged(true);
		StartApp.idle(2000);
		return main;
	}

	static FamiShareFragment feed(MainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof FamiShareFragment) {
				return (FamiShareFragment) f;
			}
		}
		return null;
	}

	static int icon(MainActivity main, int tab) {
		return shadowOf(((ImageView) ((RelativeLayout) main.findViewById(tab)).getChildAt(1)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void mainScreenAfterLoginSwitchesTabsShowsBadgeAndSignsIn() {
		String[] fam = family();
		post(fam[2], "hello");
		MainActivity main = open(fam[0]);
		assertEquals(R.drawable.fami_share_on, icon(main, R.id.rlayout_main_shares));
		assertEquals(View.VISIBLE, main.dynumText.getVisibility());
		assertEquals("2", main.dynumText.getText().toString());
		assertTrue(AppPrefs.isSignedInToday(main));

		main.findViewById(R.id.rlayout_main_photos).performClick();
		StartApp.idle(500);
		assertEquals(4, main.currentTab);
		assertEquals(R.drawable.fami_photo_on, icon(main, R.id.rlayout_main_photos));
		assertEquals(R.drawable.fami_share_off, icon(main, R.id.rlayout_main_shares));
		assertTrue(feed(main).isHidden());

		main.findViewById(R.id.rlayout_main_dynamic).performClick();
		StartApp.idle(500);
		assertEquals(6, main.currentTab);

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
		String[] fam = family();
		for (int i = 1; i <= 20; i++) {
			post(fam[2], "old " + i);
		}
		Thread.sleep(1100);
		for (int i = 1; i <= 5; i++) {
			post(fam[2], "new " + i);
		}
		MainActivity main = open(fam[0]);
		FamiShareFragment feed = feed(main);
		assertEquals(20, feed.adapter.getCount());
		assertTrue(ShareCache.getShares().get(0).getContent().startsWith("new"));
		assertTrue(ShareCache.getShares().get(5).getContent().startsWith("old"));

		// the list reports a scroll that stops ten rows before the end
		ShareScrollListener scroll = new ShareScrollListener(feed);
		scroll.onScroll(feed.listView, 10, 5, 21);
		scroll.onScrollStateChanged(feed.listView, 0);
		StartApp.idle(2000);
		assertEquals(25, feed.adapter.getCount());
	}

	/** The bound row of the feed at position. */
	static View row(FamiShareFragment feed, int position) {
		return feed.adapter.getView(position, null, feed.listView);
	}

	@Test
	public void likeAndCommentGoThroughTheTaskQueueAndShowInTheRow() {
		String[] fam = family();
		String mid = post(fam[2], "our trip");
		MainActivity main = open(fam[0]);
		FamiShareFragment feed = feed(main);
		assertEquals(mid, ShareCache.getShares().get(0).getMid());

		row(feed, 0).findViewById(R.id.zan_btn).performClick();
		row(feed, 0).findViewById(R.id.pinlun_btn).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.comment_pop_box).getVisibility());
		((EditText) main.findViewById(R.id.comment_et)).setText("nice!");
		main.findViewById(R.id.comment_btn).performClick();
		StartApp.idle(3000);

		JsonObject onServer = share(mid);
		assertEquals(fam[1], onServer.getAsJsonArray("likes").get(0).getAsJsonObject().get("uid").getAsString());
		assertEquals("nice!", onServer.getAsJsonArray("comments").get(0).getAsJsonObject().get("content").getAsString());
		View row = row(feed, 0);
		assertEquals(main.getResources().getColor(R.color.like_on), ((TextView) row.findViewById(R.id.zan_btn)).getCurrentTextColor());
		assertTrue(StartApp.texts(row).contains("p Alice"));
		assertTrue(StartApp.texts(row).contains("Alice: nice!"));
	}

	@Test
	public void deletingOwnShareRemovesItHereAndOnTheServer() {
		String[] fam = family();
		post(fam[2], "Bob's");
		String mid = post(fam[1], "mine");
		MainActivity main = open(fam[0]);
		FamiShareFragment feed = feed(main);
		assertEquals(2, feed.adapter.getCount());
		int mine = "mine".equals(ShareCache.getShares().get(0).getContent()) ? 0 : 1;
		assertEquals(View.GONE, row(feed, 1 - mine).findViewById(R.id.del_btn).getVisibility());

		row(feed, mine).findViewById(R.id.del_btn).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.text_ok).performClick();
		StartApp.idle(3000);

		assertEquals(1, feed.adapter.getCount());
		assertEquals("Bob's", ShareCache.getShares().get(0).getContent());
		assertEquals("1", share(mid).get("is_del").getAsString());
	}
}

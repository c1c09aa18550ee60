package com.renvador.app.famishare.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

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
		List<Intent> started = new ArrayList<Intent>();
		for (Intent i; (i = shadowOf(main).getNextStartedService()) != null; ) {
			started.add(i);
		}
		for (Intent i : started) {
			String name = i.getComponent().getClassName();
			if (name.startsWith("com.renvador.app.service.Fami")) {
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
		System.out.println(StartApp.texts(main.getWindow().getDecorView()));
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
		assertEquals(View.GONE, main.dynumText.getVisibility());

		main.findViewById(R.id.rlayout_main_me).performClick();
		main.findViewById(R.id.rlayout_main_friends).performClick();
		StartApp.idle(500);
		assertEquals(2, main.currentTab);
		assertEquals(R.drawable.fami_friends_on, icon(main, R.id.rlayout_main_friends));

		main.findViewById(R.id.rlayout_main_shares).performClick();
		StartApp.idle(500);
		assertEquals(0, main.currentTab);
		assertTrue(!feed(main).isHidden());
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
		System.out.println(StartApp.texts(main.getWindow().getDecorView()));
		assertEquals(20, feed.adapter.getCount());
		assertTrue(ShareCache.getShares().get(0).getContent().startsWith("new"));
		assertTrue(ShareCache.getShares().get(5).getContent().startsWith("old"));

		feed.listView.setSelection(19);
		StartApp.idle(500);
		android.view.MotionEvent down = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 200, 600, 0);
		feed.listView.dispatchTouchEvent(down);
		for (int y = 580; y > 100; y -= 40) {
			feed.listView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 200, y, 0));
		}
		feed.listView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 2000, android.view.MotionEvent.ACTION_UP, 200, 100, 0));
		StartApp.idle(2000);
		System.out.println("COUNT " + feed.adapter.getCount());
		assertEquals(25, feed.adapter.getCount());
	}
}
